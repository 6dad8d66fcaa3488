// Stand-in for WorldEdit's Closer: closes what was registered, newest first.
package com.sk89q.worldedit.util.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

public class Closer implements Closeable {
	final Deque<Closeable> registered = new ArrayDeque<>();

	public static Closer create() {
		return new Closer();
	}

	public <C extends Closeable> C register(C closeable) {
		registered.push(closeable);
		return closeable;
	}

	/**
	 * A failing close stops the rest here; Guava's Closer closes them all.
	 */
	public void close() throws IOException {
		while (!registered.isEmpty()) registered.pop().close();
	}
}
