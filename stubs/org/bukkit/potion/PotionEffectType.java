// Stand-in for the Bukkit API's PotionEffectType: the two types Encourager applies.
package org.bukkit.potion;

public enum PotionEffectType {
	HEAL, NIGHT_VISION
}
