// Stand-in for the Bukkit API: only the members that Encourager calls.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }

	public static void setServer(Server s) { server = s; }

	public static World getWorld(String name) { return server.getWorld(name); }
}
