// Stand-in for the Bukkit API's PlayerFishEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerFishEvent {
	/**
	 * Bukkit's State has more values than these two.
	 */
	public enum State { FISHING, CAUGHT_FISH }

	private final Player player;
	private final State state;

	public PlayerFishEvent(Player player, State state) {
		this.player = player;
		this.state = state;
	}

	public Player getPlayer() { return player; }

	public State getState() { return state; }
}
