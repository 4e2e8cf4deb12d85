// Stand-in for the Bukkit API's YamlConfiguration, also the configuration behind getConfig();
// SnakeYAML does the YAML work. Paths are dotted ("price.tools").
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();
	private YamlConfiguration defaults;
	private boolean copyDefaults;

	/**
	 * Returns the configuration itself, where Bukkit returns a separate options object.
	 */
	public YamlConfiguration options() { return this; }

	/** When true, save() writes the defaults that the file lacks. */
	public YamlConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public void setDefaults(YamlConfiguration defaults) { this.defaults = defaults; }

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) { return (int) getLong(path); }

	public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		// A null value is stored, where Bukkit removes the key.
		map.put(keys[keys.length - 1], value);
	}

	/** The top-level keys; Encourager only asks for those. */
	public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(root.keySet()); }

	public void load(File file) throws IOException {
		try (Reader in = new FileReader(file)) {
			load(in);
		}
	}

	public void load(Reader in) {
		// Malformed YAML throws SnakeYAML's unchecked exception, where Bukkit throws
		// InvalidConfigurationException.
		Map<String, Object> map = new Yaml().load(in);
		root = map == null ? new LinkedHashMap<>() : map;
	}

	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) {
			addMissing(defaults.root, root);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		}
	}

	@SuppressWarnings("unchecked")
	private static void addMissing(Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			Object old = to.putIfAbsent(key, value);
			if (old instanceof Map && value instanceof Map) {
				addMissing((Map<String, Object>) value, (Map<String, Object>) old);
			}
		});
	}
}
