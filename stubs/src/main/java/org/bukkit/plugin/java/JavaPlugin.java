// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() { return Bukkit.getServer(); }

	/** Only the commands that plugin.yml declares; null for any other. */
	public PluginCommand getCommand(String name) { return getServer().commands.get(name); }
}
