// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	public final Location location;

	public Entity(Location location) { this.location = location; }
}
