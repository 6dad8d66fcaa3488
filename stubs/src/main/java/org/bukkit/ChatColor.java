// Stand-in for Bukkit's ChatColor: the colour codes the plug-in prints.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only four of Bukkit's colours.
	 */
	AQUA('b'), RED('c'), GREEN('a'), YELLOW('e');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
