// Stand-in for WorldEdit's BuiltInClipboardFormat: stores region, origin and blocks gzip'd behind a short header.
package com.sk89q.worldedit.extent.clipboard.io;

import com.sk89q.worldedit.extent.clipboard.BlockArrayClipboard;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import com.sk89q.worldedit.regions.Region;

public enum BuiltInClipboardFormat implements ClipboardFormat {
	/**
	 * One format only, and its files are not real Sponge schematics, which WorldEdit stores as
	 * gzip'd NBT with no text header.
	 */
	SPONGE_SCHEMATIC("sponge", "schem", "schematic");

	private static final byte[] HEADER = "SCHEMATIC STAND-IN 1\n".getBytes(StandardCharsets.US_ASCII);
	final String alias;
	final String[] extensions;

	BuiltInClipboardFormat(String alias, String... extensions) {
		this.alias = alias;
		this.extensions = extensions;
	}

	public String getPrimaryFileExtension() {
		return extensions[0];
	}

	public ClipboardReader getReader(InputStream in) throws IOException {
		if (!startsWithHeader(in)) throw new IOException("Not a schematic of this format");
		DataInputStream data = new DataInputStream(new GZIPInputStream(in));
		return new ClipboardReader() {
			public Clipboard read() throws IOException {
				BlockArrayClipboard clipboard = new BlockArrayClipboard(new Region(null, readVector(data), readVector(data)));
				clipboard.setOrigin(readVector(data));
				for (BlockVector3 position : clipboard.getRegion()) clipboard.setBlock(position, data.readUTF());
				return clipboard;
			}

			public void close() throws IOException {
				data.close();
			}
		};
	}

	public ClipboardWriter getWriter(OutputStream out) throws IOException {
		out.write(HEADER);
		DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out));
		return new ClipboardWriter() {
			public void write(Clipboard clipboard) throws IOException {
				Region region = clipboard.getRegion();
				for (BlockVector3 vector : new BlockVector3[] { region.getMinimumPoint(), region.getMaximumPoint(), clipboard.getOrigin() }) {
					data.writeInt(vector.x());
					data.writeInt(vector.y());
					data.writeInt(vector.z());
				}
				for (BlockVector3 position : region) data.writeUTF(clipboard.getBlock(position));
			}

			public void close() throws IOException {
				data.close();
			}
		};
	}

	static boolean startsWithHeader(InputStream in) throws IOException {
		return Arrays.equals(in.readNBytes(HEADER.length), HEADER);
	}

	static BlockVector3 readVector(DataInputStream data) throws IOException {
		return BlockVector3.at(data.readInt(), data.readInt(), data.readInt());
	}
}
