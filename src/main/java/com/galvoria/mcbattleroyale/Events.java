/*
 * Connects player actions to running games. Right-clicking with the placer item records spawn
 * points for activeGame while it is starting, and quitting removes a player, ending or deleting
 * the game as counts fall. Death in a started game eliminates the player, credits the killer and
 * ends the game at one survivor. Respawning moves eliminated players to the arena base as
 * spectators. All handlers read the shared SetArena.games list.
 */
package com.galvoria.mcbattleroyale;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.scheduler.BukkitRunnable;

public class Events implements Listener {
	/**
	 * Spawn placement applies only to this game; it is cleared when the game is deleted for being
	 * empty.
	 */
	public static ArenaGame activeGame = null;
	
	/**
	 * Location.add changes loc itself and returns it, e.g. clicking a block's top face gives the
	 * block above; faces other than the six listed return null.
	 */
	private static Location OffsetBlock(BlockFace face, Location loc) {
		switch (face) {
		case NORTH:{return loc.add(0, 0, -1); }
		case EAST: { return loc.add(1, 0, 0); }
		case SOUTH:{ return loc.add(0, 0, 1); }
		case WEST: { return loc.add(-1, 0, 0); }
		case UP: { return loc.add(0, 1, 0); }
		case DOWN: { return loc.add(0, -1, 0); }
		default: { return null; }
		}
	}
	/**
	 * Registers itself on construction, so creating one instance is enough to receive events.
	 */
	public Events() {
		Main.plugin.getServer().getPluginManager().registerEvents(this, Main.plugin);
	}
	@EventHandler
	public static void onSetSpawn(PlayerInteractEvent e) {
		// Interact events can fire once per hand; this keeps only the main-hand one.
		if (e.getHand() == EquipmentSlot.HAND) {
			if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getPlayer().getItemInHand().getType() != Material.AIR) {
				// The tool is recognised by its item meta matching SetArena.placer.
				if (e.getPlayer().getItemInHand().getItemMeta().equals(SetArena.placer.getItemMeta())) {
					for (int i = 0; i < SetArena.games.size(); i++) {
						if (SetArena.games.get(i).equals(activeGame)) {
							// Only the host (index 0) may place spawns, and only while the game is
							// starting.
							if (SetArena.games.get(i).players.get(0).equals(e.getPlayer()) && SetArena.games.get(i).isStarting) {
								// Adding 0.5 on x and z centres the spawn in the block.
								SetArena.games.get(i).spawns.add(OffsetBlock(e.getBlockFace(), e.getClickedBlock().getLocation()).add(0.5, 0, 0.5));
								e.getPlayer().sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " Spawn point set! (" + SetArena.games.get(i).spawns.size() + "/" + SetArena.games.get(i).players.size() + ")");
							}
						}
					}
				}
			}	
		}
	}
	
	@EventHandler
	public static void onPlayerLeave(PlayerQuitEvent e) {
		for (int i = 0; i < SetArena.games.size(); i++) {
			ArenaGame game = SetArena.games.get(i);
			if (game.eliminated.contains(e.getPlayer())) game.eliminated.remove(e.getPlayer());
			for (int j = 0; j < game.players.size(); j++) {
				Player player = game.players.get(j);
				if (e.getPlayer().equals(player)) {
					game.players.remove(player);
					player.setGameMode(GameMode.SURVIVAL);
					player.teleport(player.getWorld().getSpawnLocation());
					// Drops one spawn so the spawn count keeps matching the player count.
					if (!game.spawns.isEmpty()) game.spawns.remove(0);
					player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
					if (game.bar != null) game.bar.removePlayer(player);
					for (Player p: game.players) p.sendMessage(ChatColor.GREEN + "[MCBR] " + ChatColor.GRAY + player.getDisplayName() + " has left the server, so they have been removed from the game.");
					for (Player p: game.eliminated) p.sendMessage(ChatColor.GREEN + "[MCBR] " + ChatColor.GRAY + player.getDisplayName() + " has left the server, so they have been removed from the game.");
					// A started game with one survivor ends; a game left empty is deleted.
					if (game.started && game.players.size() == 1) game.End();
					else if (game.players.size() == 0) {
						Bukkit.broadcastMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " The game " + game.name + " has been removed due to it being empty.");
						if (game.equals(activeGame)) activeGame = null;
						SetArena.games.remove(game);
					}
				}
			}
		}
	}	
	@EventHandler
	public static void onPlayerDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();
		for (ArenaGame game: SetArena.games) {
			if (game.players.contains(player) && game.started) {
				for (Player p: game.players) {
					// Bolds the victim's name in the death message; quote and quoteReplacement
					// stop characters in the name being read as regex syntax.
					p.sendMessage(e.getDeathMessage().replaceFirst(Pattern.quote(player.getDisplayName()), Matcher.quoteReplacement(ChatColor.BOLD + player.getDisplayName() + ChatColor.RESET)) + "." + ChatColor.RED + ChatColor.BOLD + " They have been eliminated!");
					p.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.0f);
				}
				for (Player p: game.eliminated) {
					p.sendMessage(e.getDeathMessage().replaceFirst(Pattern.quote(player.getDisplayName()), Matcher.quoteReplacement(ChatColor.BOLD + player.getDisplayName() + ChatColor.RESET)) + "." + ChatColor.RED + ChatColor.BOLD + " They have been eliminated!");
					p.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.0f);}
				// Clears the server-wide message, so only the game's members see the elimination.
				e.setDeathMessage("");
				game.spawns.remove(0);
				game.players.remove(player);
				game.eliminated.add(player);
				game.eliminatedTeam.addPlayer(player);
				if (player.getKiller() instanceof Player) {
					game.objective.getScore(player.getKiller()).setScore(game.objective.getScore(player.getKiller()).getScore() + 1);
					player.getKiller().sendTitle(ChatColor.RED + "ELIMINATED", player.getDisplayName());
				}
		
				// Returning right away also stops the loop after End has removed this game from
				// the list being iterated.
				if (game.players.size() == 1) game.End();
				return;
			}
		}
		
	}
	
	@EventHandler
	public static void onPlayerRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		for (ArenaGame game: SetArena.games) {
			if (game.eliminated.contains(player)) {
				// Runs 5 ticks later, after the respawn has placed the player.
				new BukkitRunnable() {
					@Override
					public void run() {
						player.teleport(game.arenaBase);
						player.setGameMode(GameMode.SPECTATOR);
					}
				}.runTaskLater(Main.plugin, 5);
			}
		}
	}
}
