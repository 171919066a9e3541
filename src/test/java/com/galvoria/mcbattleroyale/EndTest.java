/*
 * Plays games through the console to check how they end: deaths and quits eliminate players until
 * one is left, who wins and is later sent back with the rest to the world spawn, and prepare
 * resets players before a start. Setup leaves alice, an op standing at 20 64 20, hosting g1 for 20
 * seconds, with bob and carol joined.
 */
package com.galvoria.mcbattleroyale;

import static com.galvoria.mcbattleroyale.Console.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EndTest {
	private Console console;

	@BeforeEach
	void load() throws Exception {
		console = new Console();
		console.type("op alice", "alice tp 20 64 20", "alice /mcbr create g1 20", "bob /mcbr join g1", "carol /mcbr join g1");
	}

	private void fight() {
		// The three clicks set spawns on the blocks above 5 5, 6 6 and 7 7, one per player; 422
		// ticks are the 2 before the start plus 20 seconds of 20 ticks, so the fight has begun
		// when this returns.
		console.type("alice /mcbr start", "alice click 5 63 5 UP", "alice click 6 63 6 UP", "alice click 7 63 7 UP", "tick 422");
	}

	@Test
	void deathsEliminateUntilTheLastPlayerWins() {
		fight();
		// After the respawn and 6 ticks carol is at the game's location, alice's 20 64 20, as a
		// spectator, and only the killer bob gains a kill.
		assertPrinted(console.type("carol die bob", "carol respawn", "tick 6", "carol status"),
				"[alice] carol was slain by bob. They have been eliminated!", "[carol] carol was slain by bob. They have been eliminated!",
				"[bob] title: ELIMINATED | carol", "carol is at 20.0 64.0 20.0 in SPECTATOR", "sidebar Players - Kills {alice=0, bob=1, carol=0}");
		String printed = console.type("alice die bob", "bob status");
		assertPrinted(printed, "[carol] alice was slain by bob. They have been eliminated!", "[console] [MCBR] bob has won the game g1!",
				"[bob] title: You win! |  Kills: 2", "bob is at 6.5 64.0 6.5");
		assertFalse(printed.contains("sidebar") || printed.contains("bar FIGHT") || printed.contains("[console] alice"));
		// 90 ticks after the win both are back at the world spawn in survival mode; the 8 entities
		// are all fireworks, the only entity this world spawns.
		assertPrinted(console.type("tick 90", "bob status", "carol status"), "bob is at 0.0 64.0 0.0 in SURVIVAL", "carol is at 0.0 64.0 0.0 in SURVIVAL");
		assertEquals(8, console.server.world.entities.size());
		assertEquals("[alice] [MCBR] No games are available.\n", console.type("alice /mcbr list"));
	}

	@Test
	void deathsOutsideAStartedGameOrWithoutAKillerCountNoKill() {
		// Before a start the death message stays plain and reaches each player, in the order they
		// were first named, and then the console.
		assertEquals("[alice] bob died\n[bob] bob died\n[carol] bob died\n[console] bob died\n", console.type("bob die"));
		fight();
		String printed = console.type("bob die", "carol status");
		assertPrinted(printed, "[carol] bob died. They have been eliminated!", "sidebar Players - Kills {alice=0, bob=0, carol=0}");
		// With no killer no ELIMINATED title is sent, and the sidebar above shows no kill counted.
		assertFalse(printed.contains("ELIMINATED"));
	}

	@Test
	void quittingTakesThePlayerOutAndEndsOrRemovesTheGame() {
		assertPrinted(console.type("carol quit", "bob /mcbr players g1"), "[alice] [MCBR] carol has left the server, so they have been removed from the game.",
				"[bob] [MCBR] List of the 2 player(s): \n[bob] alice\n[bob] bob\n");
		assertPrinted(console.type("bob quit", "alice quit"), "[alice] [MCBR] bob has left the server",
				"[console] [MCBR] The game g1 has been removed due to it being empty.");
		console.type("op dave", "dave /mcbr create g2 20", "erin /mcbr join g2", "fred /mcbr join g2", "dave /mcbr start", "dave click 1 63 1 UP",
				"dave click 2 63 2 UP", "dave click 3 63 3 UP", "tick 2");
		// Quits during the countdown, which tick 2 has started, also leave a winner, who is back
		// at the spawn 80 ticks later.
		assertPrinted(console.type("erin quit", "fred quit", "tick 80", "dave status"), "[dave] [MCBR] erin has left the server",
				"[console] [MCBR] dave has won the game g2!", "dave is at 0.0 64.0 0.0 in SURVIVAL");
	}

	@Test
	void prepareResetsThePlayersOfAnUnstartedGame() {
		console.type("bob tp 50 64 50", "bob award story/mine_stone stone", "bob die");
		console.server.player("bob").setLevel(3);
		console.server.player("bob").setFoodLevel(5);
		console.server.player("bob").getInventory().addItem(SetArena.placer);
		console.server.player("carol").getInventory().addItem(new ItemStack(Material.STICK));
		assertEquals("", console.type("alice /mcbr prepare"));
		// Prepare moves both to the game's location and restores health, food, level and
		// experience; nothing follows criteria, so bob's awarded criterion is gone.
		assertPrinted(console.type("bob status", "carol status"), "bob is at 20.0 64.0 20.0 in SURVIVAL; health 20.0, food 20, level 0, exp 0.0; items [STICK Spawnpoint placer]; criteria\n",
				"carol is at 20.0 64.0 20.0 in SURVIVAL; health 20.0, food 20, level 0, exp 0.0; items []");
	}

	@Test
	void prepareRefusesNonOpsPlayersHostingNoGameAndStartedGames() {
		console.type("op bob");
		assertPrinted(console.type("carol /mcbr prepare", "bob /mcbr prepare"), "[carol] [MCBR] Only OPs can use this command!",
				"[bob] [MCBR] You aren't the host or you aren't in a game!");
		fight();
		assertEquals("[alice] [MCBR] The game has already started!\n", console.type("alice /mcbr prepare"));
	}
}
