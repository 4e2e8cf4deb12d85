/*
 * Wall-clock milliseconds since the epoch, used for toolkit cooldowns and auto-save spacing.
 */
package com.valnotra.bukkit.encourager;

import java.util.Calendar;

public class Timer {
	public static long getCurrentTime(){
		return Calendar.getInstance().getTimeInMillis();
	}
}
