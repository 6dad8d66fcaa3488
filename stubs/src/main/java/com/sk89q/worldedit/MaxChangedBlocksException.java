// Stand-in for WorldEdit's MaxChangedBlocksException: an edit changed more blocks than its limit.
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends WorldEditException {
	public MaxChangedBlocksException(int limit) {
		super("More than " + limit + " blocks changed");
	}
}
