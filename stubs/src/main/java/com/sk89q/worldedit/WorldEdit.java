// Stand-in for WorldEdit's WorldEdit: its configuration, sessions, edit sessions and safe schematic file names.
package com.sk89q.worldedit;

import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.util.io.file.FilenameException;
import com.sk89q.worldedit.world.World;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WorldEdit {
	final File folder;
	final LocalConfiguration configuration = new LocalConfiguration();
	final SessionManager sessionManager = new SessionManager();

	public WorldEdit(File folder) {
		this.folder = folder;
	}

	public LocalConfiguration getConfiguration() {
		return configuration;
	}

	public SessionManager getSessionManager() {
		return sessionManager;
	}

	public EditSessionFactory getEditSessionFactory() {
		return new EditSessionFactory();
	}

	public File getWorkingDirectoryFile(String path) {
		return new File(folder, path);
	}

	public File getSafeOpenFile(Actor actor, File dir, String name, String defaultExt, String... extensions) throws FilenameException {
		return getSafeSaveFile(actor, dir, name, defaultExt, extensions);
	}

	public File getSafeSaveFile(Actor actor, File dir, String name, String defaultExt, String... extensions) throws FilenameException {
		if (!name.contains(".")) name += "." + defaultExt;
		File file = new File(dir, name);
		try {
			if (Arrays.asList(extensions).contains(name.substring(name.lastIndexOf('.') + 1))
					&& file.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath())) return file;
		} catch (IOException e) {
		}
		throw new FilenameException(name);
	}

	public class SessionManager {
		final Map<String, LocalSession> sessions = new HashMap<>();

		public LocalSession get(Actor actor) {
			return sessions.computeIfAbsent(actor.getName(), name -> new LocalSession(configuration));
		}
	}

	public static class EditSessionFactory {
		public EditSession getEditSession(World world, int maxBlocks) {
			return new EditSession(world, maxBlocks);
		}
	}
}
