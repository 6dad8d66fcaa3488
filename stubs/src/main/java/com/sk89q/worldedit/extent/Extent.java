// Stand-in for WorldEdit's Extent: something that holds a block type at each position.
package com.sk89q.worldedit.extent;

import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.math.BlockVector3;

public interface Extent {
	String getBlock(BlockVector3 position);

	void setBlock(BlockVector3 position, String type) throws MaxChangedBlocksException;
}
