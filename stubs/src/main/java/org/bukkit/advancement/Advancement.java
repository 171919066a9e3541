// Stand-in for the Bukkit server API.
package org.bukkit.advancement;

public class Advancement {
	public final String key;

	public Advancement(String key) { this.key = key; }
}
