/*
 * Plugin entry point: it stores the static instance before constructing Events and SetArena, which
 * rely on Main.plugin.
 */
package com.galvoria.mcbattleroyale;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;
	@Override 
	public void onEnable() {
		plugin = this;
		new Events();
		new SetArena();
		getServer().getConsoleSender().sendMessage(ChatColor.DARK_GREEN + "[MCBR]" + ChatColor.DARK_GRAY + " Plugin loaded!");
	}
	@Override
	public void onDisable() {
		
	}
}
