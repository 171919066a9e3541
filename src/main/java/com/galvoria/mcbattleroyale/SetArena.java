/*
 * Handles the /mcbr command, through which players create, delete, join, leave, list, prepare and
 * start battle-royale games kept in the shared static games list. Each game's first player is
 * treated as its host, so create puts the creator at index 0, and start and prepare check against
 * that slot. Starting is a two-step process. Start marks the game in Events.activeGame and hands
 * the host the spawn-point placer. A repeating task then launches the game once enough spawn
 * points exist. Delete and leave clear Events.activeGame when they remove the game it points to,
 * so another game can begin placing spawns.
 */
package com.galvoria.mcbattleroyale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class SetArena implements CommandExecutor {

	/**
	 * Registers this object as the executor of the mcbr command, so Main.plugin must already be
	 * set when it is constructed.
	 */
	public SetArena() {
		Main.plugin.getCommand("mcbr").setExecutor(this);
	}

	/**
	 * Every game on the server, shared with the scheduled start task; names are compared
	 * case-sensitively when looking games up.
	 */
	public static List<ArenaGame> games = new ArrayList<ArenaGame>();

	/**
	 * Template stick given to the host during start. It is matched by inventory
	 * contains/removeItem, so the name and lore set below must stay identical for those checks to
	 * find it.
	 */
	public static ItemStack placer = new ItemStack(Material.STICK);
	static {
		ItemMeta placerMeta = placer.getItemMeta();
		placerMeta.setDisplayName(ChatColor.RED + "Spawnpoint placer");
		placerMeta.setLore(Arrays.asList(
				ChatColor.BLUE + "Right click on a block to set it as player spawn point!"));
		placer.setItemMeta(placerMeta);

	}

	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {
		// Only players can run subcommands, because each one needs a location, inventory or
		// identity; other senders just get a short refusal.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (args.length != 0) {
				switch (args[0]) {
				// For example, /mcbr create arena1 300 makes game arena1 lasting 300 seconds,
				// based at the creator's current location.
				case "create": {// create (gamename) (time)
					if (p.isOp()) {
						if (args.length > 2) {
							boolean alreadyExists = false;
							// Names must be unique, because every other subcommand picks the first
							// game whose name matches.
							for (int i = 0; i < games.size() && !alreadyExists; i++) {
								if (games.get(i).name.equals(args[1]))
									alreadyExists = true;
							}
							if (!alreadyExists) {
								boolean inAnotherGame = false;
								// A player may belong to only one game, so the creator is refused
								// if they already appear in any game's player list.
								for (int i = 0; i < games.size() && !inAnotherGame; i++) {
									for (int j = 0; j < games.get(i).players.size() && !inAnotherGame; j++) {
										if (games.get(i).players.get(j).equals(p))
											inAnotherGame = true;
									}
								}
								if (!inAnotherGame) {
									// The creator is the sole first entry, which makes them the
									// host that start and prepare look for at index 0.
									List<Player> host = new ArrayList<Player>();
									host.add(p);
									// A non-numeric time throws before games.add, so no half-made
									// game is stored.
									try {
										games.add(new ArenaGame(args[1], Integer.parseInt(args[2]), host, p.getLocation()));
										p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY
												+ " Successfully created a game called " + args[1] + " with a time of "
												+ args[2] + " seconds.");
									}
									catch (NumberFormatException e) {
										p.sendMessage(ChatColor.DARK_RED + "Specified time is not valid!");
									}
								} else
									p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
											+ " You cannot host a game while you are in one!");
							} else
								p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
										+ " A game with that name already exists!");
						} else
							p.sendMessage(ChatColor.DARK_RED + "Usage: /mcbr create <game name> <game length in seconds>");
					} else
						p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED + " Only OPs can use this command!");
					break;
				}
				case "delete": {// delete (gamename)
					if (p.isOp()) {
						if (args.length > 1) {
							if (games.size() != 0) {
								boolean found = false;
								for (int i = 0; i < games.size() && !found; i++) {
									if (games.get(i).name.equals(args[1])) {
										found = true;
										// Clearing the marker lets another game begin spawn
										// placement. The pending start task also sees the game is
										// gone from games and cancels itself.
										if (games.get(i).equals(Events.activeGame))
											Events.activeGame = null;
										// Removing inside the loop is fine because found ends the
										// loop right after.
										games.remove(i);
										p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY
												+ " Successfully deleted game " + args[1] + ".");
									}
								}
								if (!found)
									p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
											+ " Cannot find a game with the name " + args[1]);
							} else
								p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " No games are available.");
						} else
							p.sendMessage(ChatColor.DARK_RED + "Usage: /mcbr delete <game name>");
					} else
						p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED + " Only OPs can use this command!");
					break;
				}
				case "join": {// join gamename
					if (args.length > 1) {
						if (games.size() != 0) {
							boolean alreadyJoined = false;
							// This scans every game, not just the named one, so joining is refused
							// while the player is in any game.
							for (int i = 0; i < games.size(); i++) {
								if (games.get(i).players.contains(p))
									alreadyJoined = true;
							}

							if (!alreadyJoined) {
								boolean found = false;
								for (int i = 0; i < games.size() && !found; i++) {
									if (games.get(i).name.equals(args[1])) {
										found = true;
										// Games that have started are closed to new players;
										// existing members are told before the newcomer is added,
										// so the newcomer is not greeted about themselves.
										if (!games.get(i).started) {
											for (Player pa : games.get(i).players) {
												pa.sendMessage(ChatColor.GREEN + "[MCBR] " + ChatColor.GRAY
														+ p.getDisplayName() + " has joined!");
											}
											games.get(i).players.add(p);
											p.teleport(games.get(i).arenaBase);
											p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY
													+ " Successfully joined " + args[1]);
										} else {
											p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
													+ " The game has already started.");
										}
									}
								}
								if (!found)
									p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
											+ " Cannot find a game with the name " + args[1]);
							} else
								p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
										+ " You have already joined " + args[1] + " or another game.");
						} else
							p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " No games are available.");
					} else
						p.sendMessage(ChatColor.DARK_RED + "Usage: /mcbr join <game name>");
					break;
				}
				case "leave": {
					boolean found = false;
					// Both loops stop once found is set, so the index removal and the possible
					// removal of the whole game below cannot disturb further iteration.
					for (int i = 0; i < games.size() && !found; i++) {
						ArenaGame game = games.get(i);
						for (int j = 0; j < game.players.size() && !found; j++) {
							if (games.get(i).players.get(j).equals(p)) {
								found = true;
								for (Player pa : game.players) {
									pa.sendMessage(
											ChatColor.GREEN + "[MCBR] " + ChatColor.GRAY + p.getDisplayName() + " has left!");
								}
								game.players.remove(j);
								// A spectating eliminated player is taken off the eliminated list
								// and returned to survival mode.
								if(game.eliminated.contains(p)) {
								game.eliminated.remove(p);
								p.setGameMode(GameMode.SURVIVAL);
								}
								if (game.bar != null)
									game.bar.removePlayer(p);
								p.teleport(p.getWorld().getSpawnLocation());
								// A fresh scoreboard drops whatever scoreboard the game showed
								// this player.
								p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
								p.sendMessage(
										ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " Successfully left the game " + game.name);
								// An empty game is discarded and announced to everyone. If it was
								// placing spawns, the marker is cleared so the next game can
								// start.
								if (game.players.size() == 0) {
									games.remove(game);
									Bukkit.broadcastMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " The game " + game.name
											+ " has been removed due to it being empty.");
									if (game.equals(Events.activeGame))
										Events.activeGame = null;
								}
							}
						}
					}
					if (!found)
						p.sendMessage(
								ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED + " You haven't joined a game yet!");
					break;
				}
				case "players": {// players gamename
					if (args.length > 1) {
						if (games.size() != 0) {
							boolean found = false;
							for (int i = 0; i < games.size() && !found; i++) {
								if (games.get(i).name.equals(args[1])) {
									found = true;
									if (games.get(i).players.size() != 0) {
										p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " List of the "
												+ games.get(i).players.size() + " player(s): ");
										for (int j = 0; j < games.get(i).players.size(); j++) {
											// Index 0 is the host, so it is printed in gold.
											if (j == 0)
												p.sendMessage(ChatColor.GOLD + games.get(i).players.get(j).getDisplayName());
											else
												p.sendMessage(games.get(i).players.get(j).getDisplayName());
										}
									} else
										p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY
												+ " There are no players in this game.");
								}
							}
							if (!found)
								p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
										+ " Cannot find a game with the name " + args[1]);
						} else
							p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " No games are available.");
					} else
						p.sendMessage(ChatColor.DARK_RED + "Usage: /mcbr players <game name>");
					break;
				}
				case "list": {
					if (games != null && games.size() != 0) {
						p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " List of games: ");
					} else
						p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY + " No games are available.");
					// When there are no games this loop prints nothing, leaving only the message
					// above.
					for (ArenaGame game : games)
						p.sendMessage(game.name);
					break;
				}
				case "start": {
					if (!games.isEmpty()) {

						boolean isHost = false;
						for (int i = 0; i < games.size() && !isHost; i++) {
							ArenaGame game = games.get(i);
							// Only the player at index 0 of a game counts as host. The inner loop
							// therefore matches at j = 0 straight away.
							if (p.equals(game.players.get(0))) {
								for (int j = 0; j < game.players.size() && !isHost; j++) {
									if (games.get(i).players.get(j).equals(p)) {
										isHost = true;
										// isStarting blocks a second start while spawns are still
										// being placed; started blocks a restart.
										if (!game.isStarting && !game.started) {
											if (game.players.size() < 2) {
												p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
														+ " The game needs to have at least 2 players to start!");
											} else {
												// Only one game at a time may be placing spawn
												// points, since the single placer flow is tied to
												// Events.activeGame.
												if (Events.activeGame == null) {
													Events.activeGame = game;
													if (!p.getInventory().contains(placer))
														p.getInventory().addItem(placer);
													game.isStarting = true;
													p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY
															+ " Before the game starts, please place the player spawn points!");
													// Wait until enough spawn points are placed, then start the game
													new BukkitRunnable() {
														@Override
														public void run() {
															// A game that was deleted or emptied meanwhile is not started.
															if (!games.contains(game))
																cancel();
															else if (game.spawns.size() >= game.players.size()) {
																// The marker is cleared before Start so another host
																// can begin placing spawns, and the placer is taken
																// back from the host.
																Events.activeGame = null;
																p.getInventory().removeItem(placer);
																// cancel after Start stops the timer from starting
																// the same game again on the next tick.
																game.Start();
																cancel();
															}
														}
													}.runTaskTimer(Main.plugin, 0, 1);
												} else
													p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY
															+ " Another game's spawn point are being set right now. Please try again in a moment.");
											}
										} else {
											p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
													+ " The game is already started or is waiting to start!");
										}
									}
								}
							}
						}
						if (!isHost)
							p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
									+ " You aren't the host or you aren't in a game!");
					} else
						p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED + " You haven't joined a game yet!");

					break;
				}
				case "prepare": {
					if (p.isOp()) {
						boolean isHost = false;
						for (ArenaGame game : games) {
							// Acts only on the first game whose host is the sender; the break
							// below stops the scan after it.
							if (game.players.get(0).equals(p)) {
								isHost = true;
								if (!game.started) {
									for (Player player : game.players) {
										player.teleport(game.arenaBase);
										player.setHealth(20.0);
										player.setFoodLevel(20);
										player.setLevel(0);
										player.setExp(0);
										// A player holding the placer keeps their inventory, so a
										// host preparing mid-placement does not lose the stick.
										if (!player.getInventory().contains(placer))
											player.getInventory().clear();
										player.setGameMode(GameMode.SURVIVAL);
										// Every advancement known to the server has all its
										// awarded criteria revoked, resetting each player's
										// progress before the match.
										@SuppressWarnings("deprecation")
										Iterator<Advancement> iterator = Bukkit.getServer().advancementIterator();
										while (iterator.hasNext()) {
											Advancement advancement = iterator.next();
											AdvancementProgress progress = player.getAdvancementProgress(advancement);
											for (String criteria : progress.getAwardedCriteria()) {
												progress.revokeCriteria(criteria);
											}
										}
									}
								} else {
									p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
											+ " The game has already started!");
								}
								break;
							}
						}
						if (!isHost)
							p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED
									+ " You aren't the host or you aren't in a game!");
					} else
						p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.DARK_RED + " Only OPs can use this command!");
					break;
				}
				// Unknown subcommands, like a bare /mcbr, get the list of valid ones.
				default:
					p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY
							+ " List of commands: create, delete, join, leave, players, list, start, prepare");
				}
			} else
				p.sendMessage(ChatColor.GREEN + "[MCBR]" + ChatColor.GRAY
						+ " List of commands: create, delete, join, leave, players, list, start, prepare");
		} else {
			sender.sendMessage("no");
		}
		// Always true, so Bukkit never adds its own usage message; every error is reported by the
		// messages above.
		return true;
	}
}
