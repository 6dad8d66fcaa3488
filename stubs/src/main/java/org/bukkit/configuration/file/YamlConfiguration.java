// Stand-in for Bukkit's YamlConfiguration: a configuration loaded from a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
			// Malformed YAML throws here, whereas Bukkit logs it and loads empty.
			Map<String, Object> root = new Yaml().load(in);
			if (root != null) config.root = root;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}
}
