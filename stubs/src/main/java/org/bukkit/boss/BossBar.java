// Stand-in for the Bukkit server API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
	public String title;
	public BarColor color;
	public BarStyle style;
	public double progress = 1;
	public boolean visible = true;
	public final List<Player> players = new ArrayList<>();

	public BossBar(String title, BarColor color, BarStyle style) {
		this.title = title;
		this.color = color;
		this.style = style;
	}

	/**
	 * Takes any value here; Bukkit refuses progress outside 0 to 1.
	 */
	public void setProgress(double progress) { this.progress = progress; }

	public void setVisible(boolean visible) { this.visible = visible; }

	public void addPlayer(Player player) { if (!players.contains(player)) players.add(player); }

	public void removePlayer(Player player) { players.remove(player); }

	public void setTitle(String title) { this.title = title; }

	public void setColor(BarColor color) { this.color = color; }

	public void setStyle(BarStyle style) { this.style = style; }

	@Override
	public String toString() { return title + " (" + color + ", " + style + ", " + progress + ")"; }
}
