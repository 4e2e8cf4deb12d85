/*
 * Handles /points by showing the player's stored balance, or a configured message when they have
 * none.
 */
package com.valnotra.bukkit.encourager.commands;

import com.valnotra.bukkit.encourager.DataStoring;
import com.valnotra.bukkit.encourager.Encourager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PointsCommand implements CommandExecutor {
	private long pointsNum;
	private final Encourager enc;

	public PointsCommand(Encourager plugin){
		this.enc = plugin;
	}
	
	public boolean  onCommand(CommandSender sender, Command command, String label,String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;

		if (command.getName().equalsIgnoreCase("points")) {
			if(player.hasPermission("encourager.points")){
				if(DataStoring.points.containsKey(player.getName())){
					pointsNum = Long.parseLong(DataStoring.points.get(player.getName()));
					player.sendMessage(ChatColor.DARK_GREEN + "Points: " + ChatColor.RESET + pointsNum);
				} else {
					player.sendMessage(enc.getConfig().getString("messages.ms5"));
				}
				// Without the permission the method falls through to return false, which makes
				// Bukkit show the command's usage text; a non-player sender gets the same.
				return true;
			}
		}
		return false;
	}
}
