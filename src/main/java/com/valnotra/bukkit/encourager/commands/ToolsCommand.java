/*
 * Handles /tools, which gives a toolkit of five configured item stacks on a cooldown, and /clear,
 * which empties the player's inventory. DataStoring.list holds each player's last claim time. Only
 * the first claim, when no time is recorded yet, takes price.tools from the balance. Later claims
 * just need the balance to be at least the price and the cooldown to have passed.
 */
package com.valnotra.bukkit.encourager.commands;

import com.valnotra.bukkit.encourager.DataStoring;
import com.valnotra.bukkit.encourager.Encourager;
import com.valnotra.bukkit.encourager.Timer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ToolsCommand implements CommandExecutor {
	private long playersTime;
	
	private final Encourager enc;
	
	public ToolsCommand(Encourager plugin){
		this.enc = plugin;
	}

	public boolean  onCommand(CommandSender sender, Command command, String label,String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;
		
		// Cooldown in ms; a toolkit.delay of 3600 gives 3600000.
		long delay = (enc.getConfig().getLong("toolkit.delay"))*1000;
		// Each stack is built from a numeric item id and amount read from toolkit.item-N and
		// toolkit.amount-N, with N from 1 to 5. This happens before the command name is checked.
		ItemStack[] items = {new ItemStack(enc.getConfig().getInt("toolkit.item-1"), enc.getConfig().getInt("toolkit.amount-1")), new ItemStack(enc.getConfig().getInt("toolkit.item-2"), enc.getConfig().getInt("toolkit.amount-2")), new ItemStack(enc.getConfig().getInt("toolkit.item-3"), enc.getConfig().getInt("toolkit.amount-3")), new ItemStack(enc.getConfig().getInt("toolkit.item-4"), enc.getConfig().getInt("toolkit.amount-4")), new ItemStack(enc.getConfig().getInt("toolkit.item-5"), enc.getConfig().getInt("toolkit.amount-5"))};
		
		if (command.getName().equalsIgnoreCase("tools")) {
			if(player.hasPermission("encourager.tools")){
				if(DataStoring.points.containsKey(player.getName())){
					long pointsAmount = Long.parseLong(DataStoring.points.get(player.getName()));
					if(pointsAmount >= enc.getConfig().getInt("price.tools")){
						if(!DataStoring.list.containsKey(player.getName())){
							// The claim time is stored before the items are given, so it marks the
							// start of the cooldown.
							DataStoring.addPlayer(player.getName(), Timer.getCurrentTime());
							player.getInventory().addItem(items);
							player.sendMessage(ChatColor.DARK_AQUA + enc.getConfig().getString("messages.ms2"));
							pointsAmount = Long.parseLong(DataStoring.points.get(player.getName()));
							DataStoring.setPoints(player.getName(), (pointsAmount-enc.getConfig().getInt("price.tools")));
						} else {
							playersTime = Long.parseLong(DataStoring.list.get(player.getName()));
							// Claimed at T with a 3600000 ms delay, the kit is available again
							// from T+3600000.
							if(playersTime+delay <= Timer.getCurrentTime()){
								player.getInventory().addItem(items);
								player.sendMessage(ChatColor.DARK_AQUA + enc.getConfig().getString("messages.ms2"));
								DataStoring.addPlayer(player.getName(), Timer.getCurrentTime());
							} else {
								// Remaining whole seconds: a retry at T+600000 shows
								// (3600000-600000)/1000 = 3000.
								player.sendMessage(enc.getConfig().getString("messages.ms3") + " " + (delay-(Timer.getCurrentTime()-playersTime))/1000 + " " + enc.getConfig().getString("messages.ms4"));
							}
						}
					} else {
						player.sendMessage(enc.getConfig().getString("messages.ms1") + ChatColor.DARK_GREEN + " " + enc.getConfig().getString("currency"));
					}
				} else {
					// A player with no balance entry gets the same low-balance message.
					player.sendMessage(enc.getConfig().getString("messages.ms1") + ChatColor.DARK_GREEN + " " + enc.getConfig().getString("currency"));
				}
			}
			return true;
		} else if (command.getName().equalsIgnoreCase("clear")) {
			if(player.hasPermission("encourager.clear")){
				player.getInventory().clear();
				// Sent only when the player has encourager.clear; the command still returns true
				// without it.
				player.sendMessage(ChatColor.DARK_AQUA + "Your inventory is clear.");
			}
			return true;
		}
		return false;
	}
}
