// Stand-in for WorldEdit's TextComponent: makes a plain text component.
package com.sk89q.worldedit.util.formatting.text;

public class TextComponent {
	public static Component of(String text) {
		return new Component(text);
	}
}
