// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Color { BLUE, GREEN, ORANGE, RED, YELLOW, PURPLE, LIME, WHITE, FUCHSIA }
