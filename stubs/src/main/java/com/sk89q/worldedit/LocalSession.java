// Stand-in for WorldEdit's LocalSession: one actor's selection corners and clipboard.
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.world.World;
import org.bukkit.entity.Player;

public class LocalSession {
	final LocalConfiguration configuration;
	World selectionWorld;
	final BlockVector3[] corners = new BlockVector3[2];
	ClipboardHolder clipboard;

	public LocalSession(LocalConfiguration configuration) {
		this.configuration = configuration;
	}

	public void setCorner(int index, World world, BlockVector3 position) {
		selectionWorld = world;
		corners[index] = position;
	}

	public World getSelectionWorld() {
		return selectionWorld;
	}

	public Region getSelection(World world) throws WorldEditException {
		// Throws a plain WorldEditException here; WorldEdit throws IncompleteRegionException.
		if (corners[0] == null || corners[1] == null || !world.getName().equals(selectionWorld.getName())) throw new WorldEditException("The selection is incomplete");
		return new Region(world, corners[0], corners[1]);
	}

	public ClipboardHolder getClipboard() throws WorldEditException {
		// WorldEdit throws EmptyClipboardException instead.
		if (clipboard == null) throw new WorldEditException("The clipboard is empty");
		return clipboard;
	}

	public void setClipboard(ClipboardHolder clipboard) {
		this.clipboard = clipboard;
	}

	/**
	 * Ignored here; WorldEdit's LocalSession stores the flag.
	 */
	public void setUseInventory(boolean useInventory) { }

	public EditSession createEditSession(Actor actor) {
		return new EditSession(BukkitAdapter.adapt(((Player) actor.sender).getWorld()), configuration.maxChangeLimit);
	}
}
