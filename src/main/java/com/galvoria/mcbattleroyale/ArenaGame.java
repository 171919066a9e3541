/*
 * Runs one battle-royale round for a fixed list of players. Start builds a per-game scoreboard
 * with a kills sidebar and an "eliminated" team, and scatters players to random surface points. It
 * then runs a once-per-second boss-bar countdown; at zero, the remaining players are teleported
 * onto the spawns list by index. End names players.get(0) the winner, launches fireworks, returns
 * everyone to world spawn and drops the game from SetArena.games. Events changes players,
 * eliminated and spawns while the round runs, and End reads objective and bar, so Start must run
 * first.
 */
package com.galvoria.mcbattleroyale;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class ArenaGame {
	
	public ScoreboardManager manager = Bukkit.getScoreboardManager();
	public Scoreboard playerBoard;
	public Objective objective;
	public Team eliminatedTeam;

	/**
	 * Live participants. Index 0 acts as the host when spawns are placed and as the winner in End,
	 * and Events removes entries on death or quit, so the countdown always sees the current list.
	 */
	public List<Player> players;
	public String name;
	public int maxTimeSeconds;
	
	public boolean started = false;
	
	/**
	 * At time-up, player i goes to spawns.get(i), so there must be at least as many spawns as
	 * remaining players; Events drops one entry per death or quit to keep the counts in step.
	 */
	public List<Location> spawns = new ArrayList<Location>();
	/**
	 * Events accepts spawn placement only while this is true; Start clears it.
	 */
	public boolean isStarting = false;
	public Location arenaBase;
	public List<Player> eliminated = new ArrayList<Player>();
	
	public BossBar bar;
	
	public ArenaGame(String name, int maxTimeSeconds, List<Player> players, Location arenaBase) {
		this.name = name;
		this.maxTimeSeconds = maxTimeSeconds;
		this.players = players;
		this.arenaBase = arenaBase;
		playerBoard = manager.getNewScoreboard();
	}
	
	/**
	 * min is inclusive and max exclusive, so nextInt(1, 10) yields 1 to 9.
	 */
	private static int nextInt(final int min, final int max) {
	    return ThreadLocalRandom.current().nextInt(min, max);
	}
	
	/**
	 * Drops any zero part, e.g. 3725 gives 1 hour, 2 minutes, 5 seconds, and 60 gives only "1
	 * minute"; 0 returns an empty string.
	 */
	private String FormatTime(int seconds) {
		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		int secs = (seconds % 3600) % 60;

		String hDisplay = hours > 0 ? ChatColor.GREEN + "" + ChatColor.BOLD + Integer.toString(hours) + (hours == 1 ? ChatColor.GRAY + " hour " : ChatColor.GRAY + " hours ") : "";
		String mDisplay = minutes > 0 ? ChatColor.GREEN + "" + ChatColor.BOLD + Integer.toString(minutes) + (minutes == 1 ? ChatColor.GRAY + " minute " : ChatColor.GRAY + " minutes ") : "";
		String sDisplay = secs > 0 ? ChatColor.GREEN + "" + ChatColor.BOLD + Integer.toString(secs) + (secs == 1 ? ChatColor.GRAY + " second" : ChatColor.GRAY + " seconds") : "";
		
		return hDisplay + mDisplay + sDisplay;
	}
	private FireworkEffect GenerateFirework() {
		FireworkEffect.Type type = null;
		// Values 1 to 9 modulo 3 hit 0, 1 and 2 three times each, so type is never null; modulo 5
		// below covers 0 to 4, but 0 only once (from 5), making BLUE and PURPLE half as likely as
		// the others.
		switch (nextInt(1, 10) % 3) {
		case 0:{ type = FireworkEffect.Type.BURST; break; }
		case 1:{ type = FireworkEffect.Type.BALL_LARGE; break; }
		case 2: { type = FireworkEffect.Type.STAR; break; }
		}
		Color colour = null;
		switch (nextInt(1, 10) % 5) {
		case 0:{ colour = Color.BLUE; break; }
		case 1:{ colour = Color.GREEN; break; }
		case 2: { colour = Color.ORANGE; break; }
		case 3:{ colour = Color.RED; break; }
		case 4:{ colour = Color.YELLOW; break; }
		}
		Color fade = null;
		switch (nextInt(1, 10) % 5) {
		case 0:{ fade = Color.PURPLE; break; }
		case 1:{ fade = Color.LIME; break; }
		case 2: { fade = Color.WHITE; break; }
		case 3:{ fade = Color.FUCHSIA; break; }
		case 4:{ fade = Color.BLUE; break; }
		}
		return FireworkEffect.builder().flicker(false).trail(true).with(type).withColor(colour).withFade(fade).build();
	}
	public void Start() {
		started = true;
		// The dummy criterion means scores change only through code, here the kill count in
		// Events; registering the same objective or team name twice fails, so Start runs once per
		// game.
		objective = playerBoard.registerNewObjective("Players - Kills", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		eliminatedTeam = playerBoard.registerNewTeam("eliminated");
		eliminatedTeam.setColor(ChatColor.RED);
		// Uses the first player's world, so players must not be empty.
		this.players.get(0).getWorld().setTime(0);
		bar = Bukkit.createBossBar("The game has started!", BarColor.GREEN, BarStyle.SEGMENTED_10);
		bar.setProgress(1.0);
		bar.setVisible(true);
		for (Player player : players) {
			objective.getScore(player).setScore(0);
			player.setScoreboard(playerBoard);
			bar.addPlayer(player);
			player.getInventory().clear();
			player.setHealth(20);
			player.setFoodLevel(20);
			// x and z fall in [-10000, 10000), and y is one above the highest surface block so the
			// player lands standing on top of it.
			int x = nextInt(-10000, 10000), z = nextInt(-10000, 10000);
			player.teleport(new Location(player.getWorld(), x, player.getWorld().getHighestBlockAt(x, z, HeightMap.WORLD_SURFACE).getY() + 1, z));
			player.playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_IMPACT, 1.0f, 1.0f);
		}
		Bukkit.broadcastMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " The game " + ChatColor.BOLD + name + ChatColor.GRAY + " has started!");
		isStarting = false;
		// Fires every 20 ticks, about once a second, starting at once.
		new BukkitRunnable() {
			
			int second = maxTimeSeconds;

			@Override
			public void run() {
				second--;
				// second is decremented before display, so the first tick shows max minus one;
				// e.g. with 600, after 150 ticks the bar reads 450/600 = 0.75.
				bar.setProgress((double) second / maxTimeSeconds);
				bar.setTitle(ChatColor.GRAY + "Time left: " + FormatTime(second));
				// cancel only stops later runs; the rest of this tick still executes.
				if (players.size() <= 1) { this.cancel(); }
				if (second <= 0) {
					bar.setColor(BarColor.RED);
					bar.setProgress(1);
					bar.setTitle("" + ChatColor.RED + ChatColor.BOLD + "FIGHT!");
					bar.setStyle(BarStyle.SOLID);
					for (int i = 0; i < players.size(); i++) {
						players.get(i).teleport(spawns.get(i));
						players.get(i).sendTitle(ChatColor.GREEN + "Time's up!", ChatColor.RED + "FIGHT!");
						players.get(i).playSound(players.get(i).getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
					} 				
					this.cancel();
				}
				// Integer division, so 301 seconds triggers at 150.
				if (second == maxTimeSeconds/2) {
					for (Player player: players) {
						player.sendTitle(ChatColor.GREEN + "Half-time!", FormatTime(second) + " left!");
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 0.5f);
					}
				}
				// Counts down the last ten seconds, with a higher pitch on the final one.
				if (second <= 10 && second > 0) {
					for (Player player: players) {
						player.sendMessage(ChatColor.GREEN + "[MCBR] " + ChatColor.GRAY + second + " second(s) left!");
						if (second > 1) {
							player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.7f, 0.7f);
						} else {
							player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.7f, 1.4f);
						}
					}
				}
				
			}
						
		}.runTaskTimer(Main.plugin, 0, 20L);
	}
	
	/**
	 * Assumes players.get(0) is the sole survivor; Events calls this when one player remains.
	 */
	public void End() {
		Bukkit.broadcastMessage(ChatColor.GREEN + "[MCBR] " + ChatColor.GOLD + ChatColor.BOLD + players.get(0).getDisplayName() + ChatColor.GRAY + " has won the game " + ChatColor.BOLD + name + ChatColor.GRAY + "!");
		players.get(0).sendTitle(ChatColor.GOLD + "You win!", ChatColor.RED + " Kills: " + objective.getScore(players.get(0)).getScore());
		// Spawns a firework every 10 ticks; on the eighth run it returns the winner and all
		// eliminated players to world spawn in survival mode.
		new BukkitRunnable() {
			int i = 0;
			public void run() {
				i++;
				Firework firework = (Firework) players.get(0).getWorld().spawnEntity(players.get(0).getLocation(), EntityType.FIREWORK);
				FireworkMeta meta = firework.getFireworkMeta();
				meta.addEffect(GenerateFirework());
				firework.setFireworkMeta(meta);
				if (i >= 8) {
					players.get(0).teleport(players.get(0).getWorld().getSpawnLocation());
					players.get(0).getInventory().clear();
					for (Player p: eliminated) {
						p.teleport(players.get(0).getWorld().getSpawnLocation());
						p.setGameMode(GameMode.SURVIVAL);
					}
					this.cancel();
				}
			}
		}.runTaskTimer(Main.plugin, 0, 10L);
		// Runs straight away, before the firework task finishes, so scoreboards and the bar are
		// cleared while fireworks are still going off.
		for (Player player : players) { 
			player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
			bar.removePlayer(player);
		}
		for (Player player : eliminated) { 
			player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
			bar.removePlayer(player);
		}
		bar.setVisible(false);
		SetArena.games.remove(this);
	}
}
