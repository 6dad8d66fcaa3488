// Stand-in for the WorldEdit plug-in: gives WorldEdit, sessions and actors; handles //pos1 and //pos2 x y z.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.math.BlockVector3;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	final WorldEdit worldEdit = new WorldEdit(getDataFolder());

	public WorldEdit getWorldEdit() {
		return worldEdit;
	}

	public LocalSession getSession(Player player) {
		return worldEdit.getSessionManager().get(wrapPlayer(player));
	}

	public Actor wrapCommandSender(CommandSender sender) {
		return new Actor(sender);
	}

	public Actor wrapPlayer(Player player) {
		return new Actor(player);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		// Any label but /pos1 sets the second corner here; WorldEdit handles many more commands.
		int corner = label.equals("/pos1") ? 0 : 1;
		getSession(player).setCorner(corner, BukkitAdapter.adapt(player.getWorld()), BlockVector3.at(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])));
		player.sendMessage("Position " + (corner + 1) + " set to " + String.join(" ", args));
		return true;
	}
}
