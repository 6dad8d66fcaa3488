// Stand-in for WorldEdit's ClipboardHolder: holds a clipboard and builds pastes of it.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;

public class ClipboardHolder {
	final Clipboard clipboard;

	public ClipboardHolder(Clipboard clipboard) {
		this.clipboard = clipboard;
	}

	public Clipboard getClipboard() {
		return clipboard;
	}

	public PasteBuilder createPaste(Extent target) {
		return new PasteBuilder(target);
	}

	public class PasteBuilder {
		final Extent target;
		BlockVector3 to;
		boolean ignoreAir;

		PasteBuilder(Extent target) {
			this.target = target;
		}

		public PasteBuilder to(BlockVector3 to) {
			this.to = to;
			return this;
		}

		public PasteBuilder ignoreAirBlocks(boolean ignoreAir) {
			this.ignoreAir = ignoreAir;
			return this;
		}

		/**
		 * Biomes and entities are never copied here, whatever is asked; WorldEdit's PasteBuilder
		 * copies them when set.
		 */
		public PasteBuilder copyBiomes(boolean copy) {
			return this;
		}

		public PasteBuilder copyEntities(boolean copy) {
			return this;
		}

		public Operation build() {
			return () -> {
				for (BlockVector3 position : clipboard.getRegion()) {
					String type = clipboard.getBlock(position);
					if (!ignoreAir || !type.equals("air")) target.setBlock(position.subtract(clipboard.getOrigin()).add(to), type);
				}
			};
		}
	}
}
