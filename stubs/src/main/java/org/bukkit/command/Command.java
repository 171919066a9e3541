// Stand-in for the Bukkit server API.
package org.bukkit.command;

public class Command {
	public final String name;

	public Command(String name) { this.name = name; }
}
