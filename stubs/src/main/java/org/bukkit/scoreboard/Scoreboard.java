// Stand-in for the Bukkit server API.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
	public final Map<String, Objective> objectives = new LinkedHashMap<>();
	public final Map<String, Team> teams = new LinkedHashMap<>();

	/** A name can be registered once. */
	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of that name already exists");
		Objective objective = new Objective(name);
		objectives.put(name, objective);
		return objective;
	}

	/** A name can be registered once. */
	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) throw new IllegalArgumentException("A team of that name already exists");
		Team team = new Team();
		teams.put(name, team);
		return team;
	}
}
