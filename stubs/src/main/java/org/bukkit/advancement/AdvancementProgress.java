// Stand-in for the Bukkit server API.
package org.bukkit.advancement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
	public final Set<String> awarded = new LinkedHashSet<>();

	public void awardCriteria(String criterion) { awarded.add(criterion); }

	/** A copy, so criteria can be revoked while it is iterated. */
	public Collection<String> getAwardedCriteria() { return new ArrayList<>(awarded); }

	public void revokeCriteria(String criterion) { awarded.remove(criterion); }
}
