// Stand-in for the Bukkit server API.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** Prints what it is sent on the server's output as [name] text, without colour codes. */
public class CommandSender {
	public final String name;

	public CommandSender(String name) { this.name = name; }

	public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }

	@Override
	public String toString() { return name; }
}
