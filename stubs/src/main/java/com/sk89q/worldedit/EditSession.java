// Stand-in for WorldEdit's EditSession: keeps its changes to a world until it is flushed or closed, and stops once more blocks change than its limit (negative: none).
package com.sk89q.worldedit;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import java.util.LinkedHashMap;
import java.util.Map;

public class EditSession implements Extent, AutoCloseable {
	final World world;
	final int limit;
	final Map<BlockVector3, String> pending = new LinkedHashMap<>();
	int changed;

	public EditSession(World world, int limit) {
		this.world = world;
		this.limit = limit;
	}

	public String getBlock(BlockVector3 position) {
		return pending.containsKey(position) ? pending.get(position) : world.getBlock(position);
	}

	public void setBlock(BlockVector3 position, String type) throws MaxChangedBlocksException {
		if (limit >= 0 && ++changed > limit) throw new MaxChangedBlocksException(limit);
		pending.put(position, type);
	}

	public void flushSession() {
		pending.forEach(world::setBlock);
		pending.clear();
	}

	public void close() {
		flushSession();
	}
}
