// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/** One object a name, so equals is identity. */
public class Player extends CommandSender {
	public boolean op;
	public Location location;
	public GameMode gameMode = GameMode.SURVIVAL;
	public double health = 20;
	public int foodLevel = 20, level;
	public float exp;
	public Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
	public final PlayerInventory inventory = new PlayerInventory();
	public Player killer;
	public final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public World getWorld() { return location.getWorld(); }

	public Location getLocation() { return new Location(getWorld(), location.x, location.y, location.z); }

	public void teleport(Location to) { location = new Location(to.getWorld(), to.x, to.y, to.z); }

	public PlayerInventory getInventory() { return inventory; }

	/**
	 * Any value is stored here; Bukkit refuses health below 0 or above the maximum.
	 */
	public void setHealth(double health) { this.health = health; }

	public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

	public void setLevel(int level) { this.level = level; }

	public void setExp(float exp) { this.exp = exp; }

	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

	/**
	 * Plays nothing here, unlike Bukkit.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	/**
	 * Prints a chat line here, where Bukkit shows the title on screen.
	 */
	public void sendTitle(String title, String subtitle) { sendMessage("title: " + title + " | " + subtitle); }

	public String getDisplayName() { return name; }

	public boolean isOp() { return op; }

	/** The first item of the inventory, or air. */
	public ItemStack getItemInHand() { return inventory.items.isEmpty() ? new ItemStack(Material.AIR) : inventory.items.get(0); }

	public Player getKiller() { return killer; }

	public AdvancementProgress getAdvancementProgress(Advancement advancement) { return progress.computeIfAbsent(advancement, a -> new AdvancementProgress()); }
}
