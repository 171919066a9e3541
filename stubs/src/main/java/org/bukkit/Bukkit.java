// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

/** Set by the server that is running. */
public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Server getServer() { return server; }

	public static ScoreboardManager getScoreboardManager() { return server.scoreboardManager; }

	public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
		BossBar bar = new BossBar(title, color, style);
		server.bars.add(bar);
		return bar;
	}

	/** To every online player and the console. */
	public static void broadcastMessage(String message) {
		for (Player player : server.players.values()) player.sendMessage(message);
		server.getConsoleSender().sendMessage(message);
	}
}
