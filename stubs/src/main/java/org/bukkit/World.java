// Stand-in for Bukkit's World: a named world holding block types by position ("x y z"); air is no entry.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

public class World {
	final String name;
	/**
	 * Types are strings here; Bukkit's World gives Block objects through getBlockAt.
	 */
	public final Map<String, String> blocks = new TreeMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getBlock(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, "air");
	}

	public void setBlock(int x, int y, int z, String type) {
		String position = x + " " + y + " " + z;
		if (type.equals("air")) blocks.remove(position);
		else blocks.put(position, type);
	}
}
