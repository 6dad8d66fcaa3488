// Stand-in for WorldEdit's TranslatableComponent: a message key followed by its arguments' text.
package com.sk89q.worldedit.util.formatting.text;

public class TranslatableComponent {
	public static Component of(String key, Component... args) {
		// The key is not translated here, only joined with the arguments' text.
		for (Component arg : args) key += " " + arg.text();
		return new Component(key);
	}
}
