/*
 * Handles /tpnether and /tpnormal. /tpnether charges price.tpnether and moves the player to the
 * spawn of the world named by worlds.nether-name. /tpnormal returns them free of charge to the
 * spawn of worlds.normal-name. Both refuse when the player is already in the target world.
 */
package com.valnotra.bukkit.encourager.commands;

import com.valnotra.bukkit.encourager.DataStoring;
import com.valnotra.bukkit.encourager.Encourager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand implements CommandExecutor {
	private final Encourager enc;
	private World nether;
	
	public TeleportCommand(Encourager plugin){
		this.enc = plugin;
	}

	public boolean  onCommand(CommandSender sender, Command command, String label,String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;

		if (command.getName().equalsIgnoreCase("tpnether")) {
			// Looked up by name on each call.
			nether = Bukkit.getWorld(enc.getConfig().getString("worlds.nether-name"));
			if(player.hasPermission("encourager.tpnether")){
				if(!player.getWorld().equals(nether)){
					if(DataStoring.points.containsKey(player.getName())){
						long pointsAmount = Long.parseLong(DataStoring.points.get(player.getName()));
						// When the balance is too low, no message is sent.
						if(pointsAmount >= enc.getConfig().getInt("price.tpnether")){
							player.teleport(nether.getSpawnLocation());
							// A visual-only lightning strike at the nether spawn; it deals no
							// damage.
							player.getWorld().strikeLightningEffect(nether.getSpawnLocation());
							// The balance is read again after teleporting, before the price is
							// taken.
							pointsAmount = Long.parseLong(DataStoring.points.get(player.getName()));
							DataStoring.setPoints(player.getName(), (pointsAmount-enc.getConfig().getInt("price.tpnether")));
							player.sendMessage(ChatColor.DARK_RED + enc.getConfig().getString("messages.ms7"));
						}
					} else {
						player.sendMessage(enc.getConfig().getString("messages.ms5"));
					}
				} else {
					player.sendMessage(ChatColor.RED + enc.getConfig().getString("messages.ms8"));
				}
				// Without the permission, /tpnether falls through to return false and Bukkit shows
				// usage text; /tpnormal returns true either way.
				return true;
			}
		} else if (command.getName().equalsIgnoreCase("tpnormal")) {
			// This branch checks the encourager.tpnether permission as well.
			if(player.hasPermission("encourager.tpnether")){
				World normal = Bukkit.getWorld(enc.getConfig().getString("worlds.normal-name"));
				if(!player.getWorld().equals(normal)){
					player.teleport(normal.getSpawnLocation());
					player.sendMessage(ChatColor.DARK_GREEN + enc.getConfig().getString("messages.ms9"));
				} else {
					player.sendMessage(ChatColor.RED + enc.getConfig().getString("messages.ms10"));
				}
			}
			return true;
		}
		return false;
	}
}
