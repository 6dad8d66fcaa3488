// Stand-in for WorldEdit's ForwardExtentCopy: copies a region from one extent to another, its minimum point landing on to.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

public record ForwardExtentCopy(Extent source, Region region, Extent destination, BlockVector3 to) implements Operation {
	public void run() throws MaxChangedBlocksException {
		for (BlockVector3 position : region) destination.setBlock(position.subtract(region.getMinimumPoint()).add(to), source.getBlock(position));
	}
}
