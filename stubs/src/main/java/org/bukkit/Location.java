// Stand-in for the Bukkit server API.
package org.bukkit;

public class Location {
	private final World world;
	public double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Moves this location and returns it. */
	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public World getWorld() { return world; }

	@Override
	public String toString() { return x + " " + y + " " + z; }
}
