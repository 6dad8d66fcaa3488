// Stand-in for WorldEdit's Operation: work on blocks that runs when completed.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;

public interface Operation {
	void run() throws MaxChangedBlocksException;
}
