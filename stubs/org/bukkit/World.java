// Stand-in for the Bukkit API's World: empty air with a spawn; what a player would see is printed.
package org.bukkit;

public class World {
	private final String name;
	private final Location spawn;

	public World(String name) {
		this.name = name;
		spawn = new Location(this, 0, 64, 0);
	}

	public String getName() { return name; }

	public Location getSpawnLocation() { return spawn; }

	public void strikeLightning(Location loc) { System.out.println("Lightning strikes at " + loc); }

	public void strikeLightningEffect(Location loc) { System.out.println("Lightning effect at " + loc); }

	public boolean createExplosion(Location loc, float power) {
		System.out.println("Explosion of power " + power + " at " + loc);
		return true;
	}
}
