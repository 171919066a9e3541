// Stand-in for the Bukkit server API.
package org.bukkit.scoreboard;

public class Score {
	private int score;

	public int getScore() { return score; }

	public void setScore(int score) { this.score = score; }

	@Override
	public String toString() { return Integer.toString(score); }
}
