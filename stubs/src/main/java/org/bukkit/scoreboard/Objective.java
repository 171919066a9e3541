// Stand-in for the Bukkit server API.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Objective {
	public final String name;
	public DisplaySlot slot;
	public final Map<Player, Score> scores = new LinkedHashMap<>();

	public Objective(String name) { this.name = name; }

	/**
	 * Other objectives keep this slot too, unlike Bukkit.
	 */
	public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }

	public Score getScore(Player player) { return scores.computeIfAbsent(player, p -> new Score()); }
}
