// Stand-in for the Bukkit API's JavaPlugin: the server hands it its description, data folder and server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private File dataFolder;
	private Server server;
	private YamlConfiguration config;

	public final void init(PluginDescriptionFile description, File dataFolder, Server server) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.server = server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() { return description; }

	public Server getServer() { return server; }

	/** Null for a command that plugin.yml does not declare. */
	public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

	/** config.yml in the data folder, with the plugin's own config.yml as its defaults. */
	public YamlConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration();
			YamlConfiguration defaults = new YamlConfiguration();
			try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)) {
				defaults.load(in);
				File file = new File(dataFolder, "config.yml");
				if (file.exists()) {
					config.load(file);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			config.setDefaults(defaults);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
