// Stand-in for Bukkit's FileConfiguration: nested sections under '.'-separated paths, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * The deep flag is ignored and only top-level keys come back, whereas Bukkit with deep true
	 * also lists every nested path.
	 */
	public Set<String> getKeys(boolean deep) {
		return root.keySet();
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) section.put(keys[i], next = new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) next;
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.", -1)) value = value instanceof Map<?, ?> section ? section.get(key) : null;
		return value;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}
}
