// Stand-in for the Bukkit API's PlayerInventory: what goes in and out is printed; the item in hand is kept.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private static final ItemStack AIR = new ItemStack(0, 0);
	private final String owner;
	private ItemStack inHand = AIR;

	public PlayerInventory(String owner) { this.owner = owner; }

	public void addItem(ItemStack... items) { System.out.println(owner + " receives " + Arrays.toString(items)); }

	public void clear() {
		inHand = AIR;
		System.out.println(owner + "'s inventory is cleared");
	}

	public ItemStack getItemInHand() { return inHand; }

	public void setItemInHand(ItemStack item) {
		inHand = item;
		System.out.println(owner + " holds " + item);
	}
}
