// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

/**
 * Unlike Bukkit's, has no getDisplayName or getLore.
 */
public class ItemMeta {
	private String displayName;
	private List<String> lore;

	public ItemMeta() {
	}

	public ItemMeta(ItemMeta meta) {
		displayName = meta.displayName;
		lore = meta.lore;
	}

	public void setDisplayName(String displayName) { this.displayName = displayName; }

	public void setLore(List<String> lore) { this.lore = lore == null ? null : List.copyOf(lore); }

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) o).displayName) && Objects.equals(lore, ((ItemMeta) o).lore);
	}

	@Override
	public int hashCode() { return Objects.hash(displayName, lore); }

	@Override
	public String toString() { return displayName == null ? "" : displayName; }
}
