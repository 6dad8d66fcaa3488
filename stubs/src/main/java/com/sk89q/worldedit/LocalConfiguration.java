// Stand-in for WorldEdit's LocalConfiguration: the settings the project reads.
package com.sk89q.worldedit;

public class LocalConfiguration {
	public int maxChangeLimit = -1;
	public String saveDir = "schematics";
}
