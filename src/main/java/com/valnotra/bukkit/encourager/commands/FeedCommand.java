/*
 * Handles /feed: a player with the permission and enough points gets a full hunger bar, and the
 * price.feed cost is taken from their stored balance.
 */
package com.valnotra.bukkit.encourager.commands;

import com.valnotra.bukkit.encourager.DataStoring;
import com.valnotra.bukkit.encourager.Encourager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FeedCommand implements CommandExecutor {
	private final Encourager enc;
	/**
	 * Balance parsed during the current call only.
	 */
	long pointsAmount;
	
	public FeedCommand(Encourager plugin){
		this.enc = plugin;
	}

	public boolean  onCommand(CommandSender sender, Command command, String label,String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;

		if (command.getName().equalsIgnoreCase("feed")) {
			if(player.hasPermission("encourager.feed")){
				// Players with no balance entry get no message.
				if(DataStoring.points.containsKey(player.getName())){
					pointsAmount = Long.parseLong(DataStoring.points.get(player.getName()));
					// An equal balance is enough: 10 points at a price of 10 leaves 0.
					if(pointsAmount >= enc.getConfig().getInt("price.feed")){
						player.setFoodLevel(20);
						DataStoring.setPoints(player.getName(), (pointsAmount-enc.getConfig().getInt("price.feed")));
						player.sendMessage(ChatColor.DARK_AQUA + enc.getConfig().getString("messages.ms11"));
					} else {
						player.sendMessage(enc.getConfig().getString("messages.ms1") + ChatColor.DARK_GREEN + " " + enc.getConfig().getString("currency"));
					}
				}
			}
			// Returns true whenever the command matches, even when nothing was done.
			return true;
		}
		return false;
	}
}
