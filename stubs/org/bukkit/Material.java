// Stand-in for the Bukkit API's Material: the one material Encourager names, with its legacy id.
package org.bukkit;

public enum Material {
	BLAZE_ROD(369);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }
}
