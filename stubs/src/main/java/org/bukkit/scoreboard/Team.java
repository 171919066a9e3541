// Stand-in for the Bukkit server API.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Team {
	public ChatColor color;
	public final Set<Player> players = new LinkedHashSet<>();

	public void setColor(ChatColor color) { this.color = color; }

	/**
	 * Unlike Bukkit, other teams keep them.
	 */
	public void addPlayer(Player player) { players.add(player); }
}
