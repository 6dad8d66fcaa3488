// Stand-in for WorldEdit's Component: a piece of chat text.
package com.sk89q.worldedit.util.formatting.text;

public record Component(String text) { }
