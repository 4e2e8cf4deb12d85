// Stand-in for the Bukkit API's ChatColor: the colours that Encourager uses, as chat colour codes.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), RED('c'), RESET('r');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }
}
