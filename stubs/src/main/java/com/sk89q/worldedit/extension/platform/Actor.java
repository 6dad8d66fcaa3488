// Stand-in for WorldEdit's Actor: a command sender as WorldEdit sees it.
package com.sk89q.worldedit.extension.platform;

import com.sk89q.worldedit.util.formatting.text.Component;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Actor {
	public final CommandSender sender;

	public Actor(CommandSender sender) {
		this.sender = sender;
	}

	public String getName() {
		return sender.getName();
	}

	public void printError(Component message) {
		sender.sendMessage(ChatColor.RED + message.text());
	}
}
