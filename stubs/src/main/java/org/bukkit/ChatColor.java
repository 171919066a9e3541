// Stand-in for the Bukkit server API.
package org.bukkit;

/**
 * Only ten of Bukkit's ChatColor constants.
 */
public enum ChatColor { DARK_GREEN('2'), DARK_GRAY('8'), GREEN('a'), GRAY('7'), BOLD('l'), RED('c'), DARK_RED('4'), GOLD('6'), BLUE('9'), RESET('r');
	private final char code;
	ChatColor(char code) { this.code = code; }
	@Override
	public String toString() { return "\u00a7" + code; }
}
