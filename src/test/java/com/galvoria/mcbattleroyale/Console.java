package com.galvoria.mcbattleroyale;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Server;

/** The stand-in server with the plugin loaded from its plugin.yml, driven by typed lines. */
class Console {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	final Server server = new Server(new PrintStream(output, true));

	Console() throws Exception {
		// The plugin keeps its games in static fields, which outlive a server here.
		SetArena.games.clear();
		Events.activeGame = null;
		server.load(Console.class.getClassLoader());
	}

	/** Types the lines and returns what was printed since the last call. */
	String type(String... lines) {
		for (String line : lines) server.line(line);
		String printed = output.toString();
		output.reset();
		return printed;
	}

	/** Asserts that each text was printed, in this order, among other output. */
	static void assertPrinted(String printed, String... texts) {
		int from = 0;
		for (String text : texts) {
			int at = printed.indexOf(text, from);
			assertTrue(at >= 0, "Not printed in order: " + text + "\nin:\n" + printed);
			from = at + text.length();
		}
	}
}
