// Stand-in for the Bukkit server API.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) { super(name); }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** What the server does when a sender types this command. */
	public boolean execute(CommandSender sender, String[] args) { return executor.onCommand(sender, this, name, args); }
}
