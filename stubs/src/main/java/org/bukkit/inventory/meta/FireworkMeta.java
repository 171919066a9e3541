// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	/**
	 * equals ignores these, unlike Bukkit.
	 */
	public final List<FireworkEffect> effects = new ArrayList<>();

	public void addEffect(FireworkEffect effect) { effects.add(effect); }
}
