// Stand-in for WorldEdit's ClipboardFormats: finds a format by a file's header or by alias.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ClipboardFormats {
	public static ClipboardFormat findByFile(File file) {
		try (InputStream in = new FileInputStream(file)) {
			// Only SPONGE_SCHEMATIC can be found here, whereas WorldEdit's ClipboardFormats tries
			// each registered format in turn.
			return BuiltInClipboardFormat.startsWithHeader(in) ? BuiltInClipboardFormat.SPONGE_SCHEMATIC : null;
		} catch (IOException e) {
			return null;
		}
	}

	public static ClipboardFormat findByAlias(String alias) {
		for (BuiltInClipboardFormat format : BuiltInClipboardFormat.values()) if (format.alias.equalsIgnoreCase(alias)) return format;
		return null;
	}

	public static String[] getFileExtensionArray() {
		return Arrays.stream(BuiltInClipboardFormat.values()).flatMap(format -> Arrays.stream(format.extensions)).toArray(String[]::new);
	}
}
