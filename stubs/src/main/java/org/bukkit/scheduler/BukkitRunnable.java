// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Runs on the server's ticks, 20 a second; a delay of 0 means the next tick. */
public abstract class BukkitRunnable implements Runnable {
	private long due, period;
	private boolean cancelled;

	public void cancel() { cancelled = true; }

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.period = period;
		runTaskLater(plugin, delay);
	}

	public void runTaskLater(Plugin plugin, long delay) {
		due = Bukkit.getServer().ticks + Math.max(delay, 1);
		Bukkit.getServer().tasks.add(this);
	}

	/** Called by the server on each tick: runs the task when it is due; false once it is done. */
	public boolean tick(long now) {
		if (!cancelled && now >= due) {
			if (period > 0) due += period;
			else cancelled = true;
			run();
		}
		return !cancelled;
	}
}
