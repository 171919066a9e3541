// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	/**
	 * Unbounded, unlike Bukkit's fixed slot count.
	 */
	public final List<ItemStack> items = new ArrayList<>();

	public void clear() { items.clear(); }

	public boolean contains(ItemStack item) { return items.contains(item); }

	public void addItem(ItemStack item) { items.add(item); }

	public void removeItem(ItemStack item) { items.remove(item); }
}
