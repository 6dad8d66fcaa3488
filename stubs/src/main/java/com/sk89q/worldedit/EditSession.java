// Stand-in for WorldEdit's EditSession: writes through to a world and stops once more blocks change than its limit (negative: none).
package com.sk89q.worldedit;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public class EditSession implements Extent {
	final World world;
	final int limit;
	int changed;

	public EditSession(World world, int limit) {
		this.world = world;
		this.limit = limit;
	}

	public String getBlock(BlockVector3 position) {
		return world.getBlock(position);
	}

	public void setBlock(BlockVector3 position, String type) throws MaxChangedBlocksException {
		if (limit >= 0 && ++changed > limit) throw new MaxChangedBlocksException(limit);
		world.setBlock(position, type);
	}
}
