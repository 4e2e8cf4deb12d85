// Stand-in for the Bukkit API's Player: what the player would see in the game is printed, one line a change.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory;
	private Location location;

	/** permissions: the nodes that this player has. */
	public Player(String name, Location location, Set<String> permissions) {
		super(null);
		this.name = name;
		this.location = location;
		this.permissions = permissions;
		inventory = new PlayerInventory(name);
	}

	public String getName() { return name; }

	public Location getLocation() { return location; }

	public World getWorld() { return location.getWorld(); }

	public PlayerInventory getInventory() { return inventory; }

	public ItemStack getItemInHand() { return inventory.getItemInHand(); }

	public boolean hasPermission(String node) { return permissions.contains(node); }

	/** Colour codes are left out, as a plain console shows them. */
	@Override
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", "")); }

	public void setFoodLevel(int level) { System.out.println(name + "'s food level is " + level); }

	public boolean teleport(Location to) {
		location = to;
		System.out.println(name + " is teleported to " + to);
		return true;
	}

	/** The worlds are empty air, so the target is always the block distance ahead. */
	public Block getTargetBlock(Set<Material> transparent, int distance) {
		return new Block(0, new Location(getWorld(), location.getX() + distance, location.getY(), location.getZ()));
	}

	@Override
	public String toString() { return name; }
}
