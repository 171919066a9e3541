// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

/** A flat world: the ground's top blocks are at y 63, and the spawn stands on them at 0 64 0. */
public class World {
	public long time;
	public final List<Entity> entities = new ArrayList<>();

	public void setTime(long time) { this.time = time; }

	public Block getHighestBlockAt(int x, int z, HeightMap heightMap) { return new Block(this, x, 63, z); }

	/** Every entity type here is a firework. */
	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = new Firework(location);
		entities.add(entity);
		return entity;
	}

	public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}
}
