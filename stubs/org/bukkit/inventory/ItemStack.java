// Stand-in for the Bukkit API's ItemStack, by legacy type id.
package org.bukkit.inventory;

public class ItemStack {
	private final int typeId;
	private final int amount;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() { return typeId; }

	@Override
	public String toString() { return amount + " x " + typeId; }
}
