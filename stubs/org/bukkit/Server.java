// Stand-in for the Bukkit API's Server: two empty worlds, the online players and the plugin's commands.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = Map.of("world", new World("world"), "world_nether", new World("world_nether"));
	// Read by the plugin's auto-save thread while the server adds players.
	final Map<String, Player> players = new ConcurrentHashMap<>();
	final Map<String, PluginCommand> commands = new HashMap<>();

	public PluginManager getPluginManager() { return pluginManager; }

	public World getWorld(String name) { return worlds.get(name); }

	public Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }

	public PluginCommand getPluginCommand(String name) { return commands.get(name); }
}
