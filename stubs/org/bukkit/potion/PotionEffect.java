// Stand-in for the Bukkit API's PotionEffect.
package org.bukkit.potion;

import org.bukkit.entity.LivingEntity;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public boolean apply(LivingEntity entity) { return entity.addPotionEffect(this); }

	/**
	 * Its own format, not Bukkit's.
	 */
	@Override
	public String toString() { return type + " for " + duration + " ticks, amplifier " + amplifier; }
}
