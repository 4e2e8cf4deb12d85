// A stand-in server, not Minecraft: it loads the plugin from plugin.yml as a server does, then plays the
// players' part from typed lines (see the README for their grammar).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	private final Server server = new Server();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final CommandSender console = message -> System.out.println(message);
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		StandInServer standIn = new StandInServer();
		standIn.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				standIn.handle(line);
			} catch (RuntimeException e) {
				// As a server does, an error from the plugin is reported and the server runs on.
				e.printStackTrace();
			}
		}
		standIn.stop();
	}

	/** Reads plugin.yml, creates the main class with its data folder plugins/NAME and calls onEnable. */
	public void start() throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		description.getCommands().forEach((name, values) -> server.commands.put(name, new PluginCommand(name, (String) values.get("usage"))));
		description.getPermissions().forEach((node, values) -> {
			// Only default true is understood, granted to every player; Bukkit also has op and not
			// op defaults.
			if (Boolean.TRUE.equals(values.get("default"))) {
				defaultPermissions.add(node);
			}
		});
		Bukkit.setServer(server);
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File("plugins", description.getName()), server);
		plugin.onEnable();
	}

	/**
	 * Only onDisable runs; Bukkit also cancels the plugin's tasks and unregisters its listeners.
	 */
	public void stop() { plugin.onDisable(); }

	/** One line: "/COMMAND ARGS" from the console, or "NAME ACTION ..." from a player. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return;
		}
		if (words[0].startsWith("/")) {
			command(console, words, 0);
			return;
		}
		Player player = server.players.computeIfAbsent(words[0], name -> {
			System.out.println(name + " joined the game");
			return new Player(name, server.getWorld("world").getSpawnLocation(), defaultPermissions);
		});
		String action = words.length > 1 ? words[1] : "";
		if (action.startsWith("/")) {
			command(player, words, 1);
		} else if (action.equals("break")) {
			server.getPluginManager().callEvent(new BlockBreakEvent(new Block(Integer.parseInt(words[2]), player.getLocation()), player));
		} else if (action.equals("kill")) {
			server.getPluginManager().callEvent(new EntityDeathEvent(words[2].equals("animal") ? new Animals(player) : new Monster(player)));
		} else if (action.equals("fish")) {
			server.getPluginManager().callEvent(new PlayerFishEvent(player, PlayerFishEvent.State.valueOf(words[2])));
		} else if (action.equals("hold")) {
			player.getInventory().setItemInHand(new ItemStack(Integer.parseInt(words[2]), 1));
		} else if (action.equals("click")) {
			server.getPluginManager().callEvent(new PlayerInteractEvent(player));
		} else {
			System.out.println("Unknown action: " + line);
		}
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = server.getPluginCommand(label);
		if (command == null) {
			System.out.println("Unknown command: /" + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}
}
