// Stand-in for WorldEdit's World: reads and writes a Bukkit world's blocks.
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;

/**
 * In WorldEdit, World is an interface, not a class.
 */
public class World implements Extent {
	final org.bukkit.World world;

	public World(org.bukkit.World world) {
		this.world = world;
	}

	public String getName() {
		return world.getName();
	}

	public String getBlock(BlockVector3 position) {
		return world.getBlock(position.x(), position.y(), position.z());
	}

	public void setBlock(BlockVector3 position, String type) {
		world.setBlock(position.x(), position.y(), position.z(), type);
	}
}
