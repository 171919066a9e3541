// Stand-in for the Bukkit server API.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
