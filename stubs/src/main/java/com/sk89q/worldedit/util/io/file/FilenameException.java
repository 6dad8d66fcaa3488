// Stand-in for WorldEdit's FilenameException: a file name WorldEdit refuses.
package com.sk89q.worldedit.util.io.file;

import com.sk89q.worldedit.WorldEditException;

public class FilenameException extends WorldEditException {
	public FilenameException(String name) {
		super("Invalid file name: " + name);
	}
}
