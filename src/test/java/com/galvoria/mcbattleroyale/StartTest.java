/*
 * Checks a round's start: the host gets a placer and sets one spawn per player, the game starts
 * two ticks later, players are scattered and a boss-bar countdown runs before each is sent to
 * their spawn. It also checks start's refusals, the lock letting one game place spawns at a time,
 * and the bar's time format.
 */
package com.galvoria.mcbattleroyale;

import static com.galvoria.mcbattleroyale.Console.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {
	private Console console;

	@BeforeEach
	void load() throws Exception {
		console = new Console();
		console.type("op alice", "op dave", "alice /mcbr create g1 20", "bob /mcbr join g1", "carol /mcbr join g1");
	}

	@Test
	void hostPlacesSpawnsThenTheRoundScattersAndCountsDown() {
		assertPrinted(console.type("alice /mcbr start", "alice status", "alice click 5 63 5 UP", "alice click 6 63 6 NORTH", "alice click 7 63 7 EAST", "tick 2"),
				"[alice] [MCBR] Before the game starts, please place the player spawn points!", "items [STICK Spawnpoint placer]",
				"[alice] [MCBR] Spawn point set! (3/3)", "[console] [MCBR] The game g1 has started!");
		Location scattered = console.server.player("bob").getLocation();
		// Scattering keeps y at 64, just above the flat world's top blocks, and x and z within
		// 10000 of the origin.
		assertTrue(scattered.y == 64 && Math.abs(scattered.x) <= 10000 && Math.abs(scattered.z) <= 10000, scattered.toString());
		assertPrinted(console.type("alice status"), "items []", "sidebar Players - Kills {alice=0, bob=0, carol=0}; bar Time left: 19 seconds");
		// The face moves the spawn to the neighbouring block, then 0.5 centres it: 6 63 6 NORTH
		// gives 6.5 63.0 5.5 and 7 63 7 EAST gives 8.5 63.0 7.5.
		assertPrinted(console.type("tick 420", "alice status", "bob status", "carol status"), "[carol] title: Half-time! | 10 seconds left!",
				"[carol] [MCBR] 10 second(s) left!", "[carol] [MCBR] 1 second(s) left!", "[carol] title: Time's up! | FIGHT!",
				"alice is at 5.5 64.0 5.5", "bob is at 6.5 63.0 5.5", "carol is at 8.5 63.0 7.5");
	}

	@Test
	void startRefusesSmallGamesOthersThanTheHostAGameStartingAndAHeldLock() {
		assertPrinted(console.type("bob /mcbr start", "dave /mcbr create g2 20", "dave /mcbr start", "erin /mcbr join g2", "alice /mcbr start",
				"alice /mcbr start", "dave /mcbr start"),
				"[bob] [MCBR] You aren't the host or you aren't in a game!", "[dave] [MCBR] The game needs to have at least 2 players to start!",
				"[alice] [MCBR] Before the game starts", "[alice] [MCBR] The game is already started or is waiting to start!",
				"[dave] [MCBR] Another game's spawn point are being set right now. Please try again in a moment.");
		// Clearing the game list directly shows membership is found through it, so bob is then in
		// no game.
		SetArena.games.clear();
		assertEquals("[bob] [MCBR] You haven't joined a game yet!\n", console.type("bob /mcbr start"));
	}

	@Test
	void aGameThatEmptiesWhileItsSpawnsArePlacedIsNotStarted() {
		console.type("alice /mcbr start", "alice /mcbr leave", "bob /mcbr leave", "carol /mcbr leave");
		// Nothing printed means the emptied game never broadcast its start.
		assertEquals("", console.type("tick 2"));
	}

	@Test
	void onlyTheHostsMainHandClickWithThePlacerSetsASpawn() {
		console.type("alice /mcbr start");
		console.server.player("bob").getInventory().addItem(SetArena.placer);
		console.server.player("carol").getInventory().addItem(new ItemStack(Material.STICK));
		// Neither bob's placer nor carol's plain stick counts, as neither hosts; the click line
		// fires one event per hand, yet alice's click counts once, as (1/3).
		assertEquals("", console.type("bob click 1 63 1 UP", "carol click 1 63 1 UP"));
		assertEquals("[alice] [MCBR] Spawn point set! (1/3)\n", console.type("alice click 1 63 1 UP"));
	}

	@Test
	void theBarShowsHoursMinutesAndSecondsLeavingOutZeroParts() {
		console.type("dave /mcbr create g2 3662", "erin /mcbr join g2", "dave /mcbr start", "dave click 0 63 0 UP", "dave click 1 63 1 UP", "tick 2");
		assertPrinted(console.type("dave status"), "bar Time left: 1 hour 1 minute 1 second (");
		// 3662 seconds is 1 hour 1 minute 2 seconds; a second later it reads 1 1 1, and 20 more
		// ticks leave 3660, whose empty seconds part leaves two spaces before the bar's (.
		assertPrinted(console.type("tick 20", "dave status"), "bar Time left: 1 hour 1 minute  (");
	}
}
