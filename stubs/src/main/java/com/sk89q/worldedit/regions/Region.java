// Stand-in for WorldEdit's Region: the cuboid between two corners in a world, iterated position by position.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * In WorldEdit, Region is an interface that CuboidRegion implements, and this stub merges the two
 * into one cuboid class.
 */
public class Region implements Iterable<BlockVector3> {
	final World world;
	final BlockVector3 min, max;

	public Region(World world, BlockVector3 a, BlockVector3 b) {
		this.world = world;
		min = BlockVector3.at(Math.min(a.x(), b.x()), Math.min(a.y(), b.y()), Math.min(a.z(), b.z()));
		max = BlockVector3.at(Math.max(a.x(), b.x()), Math.max(a.y(), b.y()), Math.max(a.z(), b.z()));
	}

	public World getWorld() {
		return world;
	}

	public BlockVector3 getMinimumPoint() {
		return min;
	}

	public BlockVector3 getMaximumPoint() {
		return max;
	}

	public int getHeight() {
		return max.y() - min.y() + 1;
	}

	public Iterator<BlockVector3> iterator() {
		List<BlockVector3> positions = new ArrayList<>();
		for (int x = min.x(); x <= max.x(); x++)
			for (int y = min.y(); y <= max.y(); y++)
				for (int z = min.z(); z <= max.z(); z++) positions.add(BlockVector3.at(x, y, z));
		return positions.iterator();
	}
}
