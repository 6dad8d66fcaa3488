// Stand-in for WorldEdit's BlockArrayClipboard: a region's blocks in memory, origin at its minimum point.
package com.sk89q.worldedit.extent.clipboard;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import java.util.HashMap;
import java.util.Map;

public class BlockArrayClipboard implements Clipboard {
	final Region region;
	final Map<BlockVector3, String> blocks = new HashMap<>();
	BlockVector3 origin;

	public BlockArrayClipboard(Region region) {
		this.region = region;
		origin = region.getMinimumPoint();
	}

	public Region getRegion() {
		return region;
	}

	public BlockVector3 getOrigin() {
		return origin;
	}

	public void setOrigin(BlockVector3 origin) {
		this.origin = origin;
	}

	public BlockVector3 getMinimumPoint() {
		return region.getMinimumPoint();
	}

	public String getBlock(BlockVector3 position) {
		return blocks.getOrDefault(position, "air");
	}

	/**
	 * Stores a block at any position, even outside the region, whereas WorldEdit's
	 * BlockArrayClipboard refuses such positions.
	 */
	public void setBlock(BlockVector3 position, String type) {
		blocks.put(position, type);
	}

	public void commit() { }
}
