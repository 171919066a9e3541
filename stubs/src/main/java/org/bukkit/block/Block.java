// Stand-in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A class here; Bukkit's Block is an interface.
 */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getY() { return y; }

	public Location getLocation() { return new Location(world, x, y, z); }
}
