// Stand-in for the Bukkit API's Monster.
package org.bukkit.entity;

public class Monster extends LivingEntity {
	public Monster(Player killer) { super(killer); }
}
