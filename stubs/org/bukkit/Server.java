// Stand-in for the server that hosts the plug-in, not a real one: one world, players typed at its
// console, and the lines listed in ../shared/JOBS.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final CommandSender console = new CommandSender(null);
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Map<String, List<String>>> commands;
	private final JavaPlugin plugin;

	/** Loads the plug-in that plugin.yml names, with its data folder under this folder, and enables it. */
	@SuppressWarnings("unchecked")
	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		YamlConfiguration description = YamlConfiguration.loadConfiguration(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, List<String>>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.getString("name"));
		// Bukkit's loader calls onLoad before onEnable, but here only onEnable is called, right
		// after the data folder is set.
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!server.run(line)) return;
		}
		server.run("stop");
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean run(String line) {
		String[] a = line.trim().split(" +");
		if (a[0].startsWith("/")) {
			command(console, a, 0);
		} else if (a.length > 1 && a[1].startsWith("/")) {
			command(players.get(a[0]), a, 1);
		} else if (a[0].equals("join")) {
			players.put(a[1], new Player(a[1], new HashSet<String>(Arrays.asList(a).subList(2, a.length))));
		} else if (a[0].equals("set")) {
			block(a, 1).setType(Material.valueOf(a[4]));
		} else if (a[0].equals("item")) {
			block(a, 1).contents[Integer.parseInt(a[4])] = new ItemStack(Material.valueOf(a[5]), Integer.parseInt(a[6]));
		} else if (a[0].equals("sign")) {
			placeSign(players.get(a[1]), block(a, 2), BlockFace.valueOf(a[5].toUpperCase()), line.trim().split(" +", 7)[6]);
		} else if (a[0].equals("click")) {
			Action action = a[5].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(players.get(a[1]), action, block(a, 2)));
		} else if (a[0].equals("break")) {
			pluginManager.callEvent(new BlockBreakEvent(block(a, 2), players.get(a[1])));
			block(a, 2).setType(Material.AIR);
		} else if (a[0].equals("show")) {
			for (String signLine : block(a, 1).lines) System.out.println(signLine);
		} else if (a[0].equals("tick")) {
			scheduler.tick(Long.parseLong(a[1]));
		} else if (a[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else {
			System.out.println("Unknown console line: " + line);
		}
		return true;
	}

	private Block block(String[] a, int i) {
		return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	/** The event's lines go onto the sign after the handlers, unless it is no longer a sign. */
	private void placeSign(Player player, Block block, BlockFace face, String text) {
		block.setType(face == BlockFace.UP ? Material.SIGN_POST : Material.WALL_SIGN);
		block.facing = face;
		SignChangeEvent event = new SignChangeEvent(block, player, new String[] {text, "", "", ""});
		pluginManager.callEvent(event);
		if (block.getType() != Material.AIR) block.lines = event.getLines();
	}

	/** Runs a command of plugin.yml, by name or alias, with the label as typed. */
	private void command(CommandSender sender, String[] a, int i) {
		String label = a[i].substring(1);
		for (Map.Entry<String, Map<String, List<String>>> command : commands.entrySet()) {
			List<String> aliases = command.getValue().get("aliases");
			if (label.equalsIgnoreCase(command.getKey()) || aliases.contains(label.toLowerCase())) {
				plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(a, i + 1, a.length));
				return;
			}
		}
		System.out.println("Unknown command: " + label);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void broadcastMessage(String message) {
		// Every joined player receives the message whatever their permissions, and nothing is
		// returned. Bukkit's broadcastMessage reaches only holders of the user broadcast
		// permission and returns how many received it.
		console.sendMessage(message);
		for (Player player : players.values()) player.sendMessage(message);
	}
}
