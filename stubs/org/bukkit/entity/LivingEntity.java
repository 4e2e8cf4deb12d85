// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public class LivingEntity {
	private final Player killer;

	public LivingEntity(Player killer) { this.killer = killer; }

	public Player getKiller() { return killer; }

	/**
	 * Only prints, where Bukkit applies the effect.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		System.out.println(this + " gets " + effect);
		return true;
	}
}
