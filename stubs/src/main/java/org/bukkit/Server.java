// Stand-in for the Bukkit server API: the server, with a console that loads a plugin's jar and
// carries out what players do, typed a line at a time.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.advancement.Advancement;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this class also holds the world, players and scheduled tasks
 * and runs the typed console.
 */
public class Server {
	private final PrintStream out;
	public final World world = new World();
	final ScoreboardManager scoreboardManager = new ScoreboardManager();
	final List<BossBar> bars = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("console");
	/**
	 * Only these three advancements exist here, while a server iterates all its loaded ones.
	 */
	private final List<Advancement> advancements = List.of(new Advancement("story/mine_stone"), new Advancement("story/smelt_iron"), new Advancement("adventure/kill_a_mob"));
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public long ticks;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	/** java -jar bukkit-stand-in.jar PLUGIN.jar, then typed lines on standard input. */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar bukkit-stand-in.jar PLUGIN.jar");
			System.exit(2);
		}
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.line(line);
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
	}

	/** Loads a plugin as a server does: reads its plugin.yml, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		// Unlike Bukkit, this calls no onLoad before onEnable and does not check that plugin.yml
		// gives a name and version.
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		// Only command names are taken; Bukkit also reads each command's aliases, usage and
		// permission.
		if (declared != null) for (String name : declared.keySet()) commands.put(name, new PluginCommand(name));
		((JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance()).onEnable();
	}

	/** Carries out one typed line, as the README describes. */
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty()) return;
		if (w[0].equals("tick")) {
			for (int n = Integer.parseInt(w[1]); n > 0; n--) tick();
			return;
		}
		if (w[0].equals("op")) {
			player(w[1]).op = true;
			return;
		}
		CommandSender sender = w[0].equals("console") ? console : player(w[0]);
		if (w.length > 1 && w[1].startsWith("/")) {
			PluginCommand command = commands.get(w[1].substring(1));
			if (command == null) sender.sendMessage("Unknown command.");
			else command.execute(sender, Arrays.copyOfRange(w, 2, w.length));
			return;
		}
		if (!(sender instanceof Player p) || w.length < 2) {
			print("[server] Unknown line: " + line);
			return;
		}
		switch (w[1]) {
		case "tp" -> p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
		case "click" -> {
			Block block = new Block(world, Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			for (EquipmentSlot hand : EquipmentSlot.values())
				pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, hand, block, BlockFace.valueOf(w[5])));
		}
		case "die" -> {
			p.killer = w.length > 2 ? player(w[2]) : null;
			p.health = 0;
			PlayerDeathEvent event = new PlayerDeathEvent(p, p.killer == null ? p.name + " died" : p.name + " was slain by " + p.killer.name);
			pluginManager.callEvent(event);
			if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) Bukkit.broadcastMessage(event.getDeathMessage());
		}
		case "respawn" -> {
			p.teleport(world.getSpawnLocation());
			p.health = 20;
			p.foodLevel = 20;
			pluginManager.callEvent(new PlayerRespawnEvent(p));
		}
		case "quit" -> {
			pluginManager.callEvent(new PlayerQuitEvent(p));
			players.remove(p.name);
		}
		case "award" -> p.getAdvancementProgress(advancements.stream().filter(a -> a.key.equals(w[2])).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No advancement " + w[2] + "; there are " + advancements.stream().map(a -> a.key).toList()))).awardCriteria(w[3]);
		case "status" -> print(status(p));
		default -> print("[server] Unknown line: " + line);
		}
	}

	/** One tick: the tasks that are due run, in the order they were scheduled. */
	public void tick() {
		ticks++;
		for (BukkitRunnable task : new ArrayList<>(tasks)) if (!task.tick(ticks)) tasks.remove(task);
	}

	/** The online player of that name, who joins at the world's spawn when first named. */
	public Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, world.getSpawnLocation()));
	}

	private String status(Player p) {
		StringBuilder s = new StringBuilder(p.name + " is at " + p.location + " in " + p.gameMode + "; health " + p.health + ", food " + p.foodLevel
				+ ", level " + p.level + ", exp " + p.exp + "; items " + p.inventory.items + "; criteria");
		p.progress.forEach((advancement, progress) -> progress.awarded.forEach(c -> s.append(" " + advancement.key + ":" + c)));
		for (Objective objective : p.scoreboard.objectives.values())
			if (objective.slot == DisplaySlot.SIDEBAR) s.append("; sidebar " + objective.name + " " + objective.scores);
		for (BossBar bar : bars) if (bar.visible && bar.players.contains(p)) s.append("; bar " + bar);
		return s.toString();
	}

	/** Prints a line of output without colour codes. */
	public void print(String text) { out.println(text.replaceAll("\u00a7.", "")); }

	public CommandSender getConsoleSender() { return console; }

	public PluginManager getPluginManager() { return pluginManager; }

	public Iterator<Advancement> advancementIterator() { return advancements.iterator(); }
}
