// Stand-in for the Minecraft server (Bukkit's Server) and the console start: loads the plug-ins and runs typed commands.
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public File loading;
	final File folder;
	final Map<String, World> worlds = new HashMap<>();
	final Map<String, Player> players = new HashMap<>();
	final Map<String, JavaPlugin> plugins = new HashMap<>();
	final Map<String, Command> commands = new HashMap<>();
	final CommandSender console = new CommandSender("CONSOLE");

	public Server(File folder) throws Exception {
		this.folder = folder;
		Bukkit.server = this;
		worlds.put("world", new World("world"));
		load("WorldEdit", WorldEditPlugin.class.getName(), Map.of("/pos1", "", "/pos2", ""));
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		// Only these two plug-ins load; Bukkit loads every plug-in jar in its plugins folder.
		load((String) yml.get("name"), (String) yml.get("main"), (Map<String, ?>) yml.get("commands"));
	}

	void load(String name, String main, Map<String, ?> labels) throws Exception {
		loading = new File(folder, "plugins/" + name);
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugins.put(name, plugin);
		// plugin.yml aliases are not registered here, unlike Bukkit.
		for (String label : labels.keySet()) commands.put(label.toLowerCase(), new Command(label, plugin));
		plugin.onEnable();
	}

	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		// The first word names the sender, unlike Bukkit's dispatchCommand(sender, line).
		CommandSender sender = words[0].equalsIgnoreCase("console") ? console : players.computeIfAbsent(words[0], name -> new Player(name, worlds.get("world")));
		World world = sender instanceof Player player ? player.getWorld() : worlds.get("world");
		String label = words.length > 1 ? words[1].replaceFirst("^/", "") : "";
		String[] args = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		Command command = commands.get(label.toLowerCase());
		// A false return from onCommand is ignored here; Bukkit then sends the command's usage
		// message.
		if (label.equals("setblock")) world.setBlock(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), args[3]);
		else if (label.equals("blocks")) world.blocks.forEach((at, type) -> System.out.println(at + " " + type));
		else if (command != null) command.plugin().onCommand(sender, command, label, args);
		else sender.sendMessage("Unknown command: /" + label);
	}

	public PluginManager getPluginManager() {
		return new PluginManager();
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public class PluginManager {
		public JavaPlugin getPlugin(String name) {
			return plugins.get(name);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			try {
				if (!line.isBlank()) server.dispatch(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
