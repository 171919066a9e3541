/*
 * Drives the lobby commands create, join, players, list, leave and delete through the console and
 * checks each reply and refusal. Setup makes alice and carol ops, while bob and dave stay non-ops
 * to meet the OP checks.
 */
package com.galvoria.mcbattleroyale;

import static com.galvoria.mcbattleroyale.Console.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LobbyTest {
	private Console console;

	@BeforeEach
	void load() throws Exception {
		console = new Console();
		console.type("op alice", "op carol");
	}

	@Test
	void createJoinListAndLeave() {
		// bob joins at the host's location, 100 64 100, and leaving sends him to the world spawn;
		// once the host leaves too the game is empty and removed.
		assertPrinted(console.type("alice tp 100 64 100", "alice /mcbr create g1 30", "bob /mcbr join g1", "bob status", "bob /mcbr players g1",
				"bob /mcbr list", "bob /mcbr leave", "bob status", "alice /mcbr leave", "alice /mcbr list"),
				"[alice] [MCBR] Successfully created a game called g1 with a time of 30 seconds.", "[alice] [MCBR] bob has joined!",
				"[bob] [MCBR] Successfully joined g1", "bob is at 100.0 64.0 100.0", "[bob] [MCBR] List of the 2 player(s): \n[bob] alice\n[bob] bob\n",
				"[bob] [MCBR] List of games: \n[bob] g1\n", "[alice] [MCBR] bob has left!", "[bob] [MCBR] Successfully left the game g1",
				"bob is at 0.0 64.0 0.0", "[alice] [MCBR] Successfully left the game g1",
				"[console] [MCBR] The game g1 has been removed due to it being empty.", "[alice] [MCBR] No games are available.");
	}

	@Test
	void createRefusesNonOpsMissingArgumentsTakenNamesBadTimesAndHostsInAGame() {
		// carol joins g1 only after her first refused creates, so only her last create meets the
		// in-a-game refusal; bob's list then shows g1 and, as asserted below, no g2.
		String printed = console.type("alice /mcbr create g1 30", "bob /mcbr create g2 30", "carol /mcbr create g2", "carol /mcbr create g1 30",
				"carol /mcbr create g2 abc", "carol /mcbr join g1", "carol /mcbr create g2 30", "bob /mcbr list");
		assertPrinted(printed, "[bob] [MCBR] Only OPs can use this command!", "[carol] Usage: /mcbr create <game name> <game length in seconds>",
				"[carol] [MCBR] A game with that name already exists!", "[carol] Specified time is not valid!",
				"[carol] [MCBR] You cannot host a game while you are in one!", "[bob] g1\n");
		assertFalse(printed.contains("[bob] g2"));
	}

	@Test
	void deleteRefusesNonOpsAndUnknownNamesAndFreesTheSpawnLock() {
		// alice's start holds the spawn-placing lock for g1; the delete must free it, since
		// otherwise carol's start of g2 would get the lock refusal seen in StartTest instead of
		// the prompt.
		assertPrinted(console.type("carol /mcbr delete g1", "alice /mcbr create g1 30", "bob /mcbr join g1", "alice /mcbr start", "bob /mcbr delete g1",
				"carol /mcbr delete", "carol /mcbr delete g9", "carol /mcbr delete g1", "carol /mcbr list", "carol /mcbr create g2 30", "dave /mcbr join g2",
				"carol /mcbr start"),
				"[carol] [MCBR] No games are available.", "[bob] [MCBR] Only OPs can use this command!", "[carol] Usage: /mcbr delete <game name>",
				"[carol] [MCBR] Cannot find a game with the name g9", "[carol] [MCBR] Successfully deleted game g1.",
				"[carol] [MCBR] No games are available.", "[carol] [MCBR] Before the game starts, please place the player spawn points!");
	}

	@Test
	void joinRefusesMembersUnknownNamesAndStartedGames() {
		// alice is refused because as host she is already in g1; two spawns suit the two players,
		// and after one tick carol's join is refused as started.
		assertPrinted(console.type("bob /mcbr join g1", "alice /mcbr create g1 1", "bob /mcbr join", "bob /mcbr join g9", "bob /mcbr join g1",
				"alice /mcbr join g1", "alice /mcbr start", "alice click 0 63 0 UP", "alice click 1 63 1 UP", "tick 1", "carol /mcbr join g1"),
				"[bob] [MCBR] No games are available.", "[bob] Usage: /mcbr join <game name>", "[bob] [MCBR] Cannot find a game with the name g9",
				"[bob] [MCBR] Successfully joined g1", "[alice] [MCBR] You have already joined g1 or another game.",
				"[carol] [MCBR] The game has already started.");
	}

	@Test
	void playersAndLeaveRefuseWithoutAGameAndAnEmptiedGameFreesTheSpawnLock() {
		// Here the lock is freed another way: bob and the host leave g1 while its spawns are being
		// placed, which empties and removes it.
		assertPrinted(console.type("bob /mcbr players g1", "bob /mcbr leave", "alice /mcbr create g1 30", "bob /mcbr players", "bob /mcbr players g9",
				"bob /mcbr join g1", "alice /mcbr start", "bob /mcbr leave", "alice /mcbr leave", "carol /mcbr create g2 30", "dave /mcbr join g2",
				"carol /mcbr start"),
				"[bob] [MCBR] No games are available.", "[bob] [MCBR] You haven't joined a game yet!", "[bob] Usage: /mcbr players <game name>",
				"[bob] [MCBR] Cannot find a game with the name g9", "[console] [MCBR] The game g1 has been removed due to it being empty.",
				"[carol] [MCBR] Before the game starts, please place the player spawn points!");
	}
}
