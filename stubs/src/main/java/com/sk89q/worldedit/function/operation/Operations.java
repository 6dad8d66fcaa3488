// Stand-in for WorldEdit's Operations: runs an operation to its end.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.WorldEditException;

public class Operations {
	public static void completeLegacy(Operation operation) throws MaxChangedBlocksException {
		operation.run();
	}

	public static void complete(Operation operation) throws WorldEditException {
		operation.run();
	}
}
