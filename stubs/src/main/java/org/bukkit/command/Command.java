// Stand-in for Bukkit's Command: a command that plugin.yml declares, and the plug-in that runs it.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public record Command(String name, JavaPlugin plugin) {
	public String getName() {
		return name;
	}
}
