// Stand-in for the Bukkit API's Animals.
package org.bukkit.entity;

public class Animals extends LivingEntity {
	public Animals(Player killer) { super(killer); }
}
