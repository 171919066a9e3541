/*
 * Loads the plugin and checks that /mcbr alone and /mcbr help print the same command list, while
 * the console is refused with no.
 */
package com.galvoria.mcbattleroyale;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LoadTest {
	@Test
	void pluginLoadsAndTakesMcbrFromPlayersOnly() throws Exception {
		String commands = "[alice] [MCBR] List of commands: create, delete, join, leave, players, list, start, prepare\n";
		assertEquals("[console] [MCBR] Plugin loaded!\n" + commands + commands + "[console] no\n",
				new Console().type("alice /mcbr", "alice /mcbr help", "console /mcbr list"));
	}
}
