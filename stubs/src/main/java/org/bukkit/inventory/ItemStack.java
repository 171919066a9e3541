// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack of one. */
public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }

	/** A copy: changes count once set back with setItemMeta. */
	public ItemMeta getItemMeta() { return new ItemMeta(meta); }

	public void setItemMeta(ItemMeta meta) { this.meta = new ItemMeta(meta); }

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && type == ((ItemStack) o).type && meta.equals(((ItemStack) o).meta);
	}

	@Override
	public int hashCode() { return Objects.hash(type, meta); }

	@Override
	public String toString() { return (type + " " + meta).trim(); }
}
