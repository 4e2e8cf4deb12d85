/*
 * Handles /heal and /nvision, each registered with its own instance. After checking the permission
 * and comparing the balance with price.heal or price.nvision, it applies the potion effect and
 * subtracts that price from the stored balance. Both successes send messages.ms6.
 */
package com.valnotra.bukkit.encourager.commands;

import com.valnotra.bukkit.encourager.DataStoring;
import com.valnotra.bukkit.encourager.Encourager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionCommands implements CommandExecutor {
	private final Encourager enc;
	long pointsAmount;
	
	public PotionCommands(Encourager plugin){
		this.enc = plugin;
	}

	public boolean  onCommand(CommandSender sender, Command command, String label,String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;

		if (command.getName().equalsIgnoreCase("heal")) {
			if(player.hasPermission("encourager.heal")){
				// A player with no balance entry gets no reply.
				if(DataStoring.points.containsKey(player.getName())){
					pointsAmount = Long.parseLong(DataStoring.points.get(player.getName()));
					if(pointsAmount >= enc.getConfig().getInt("price.heal")){
						// Instant healing lasting 5 ticks at amplifier 1, the second effect level.
						PotionEffect heal = new PotionEffect(PotionEffectType.HEAL, 5, 1);
						heal.apply(player);
						DataStoring.setPoints(player.getName(), (pointsAmount-enc.getConfig().getInt("price.heal")));
						player.sendMessage(ChatColor.DARK_AQUA + enc.getConfig().getString("messages.ms6"));
					} else {
						player.sendMessage(enc.getConfig().getString("messages.ms1") + ChatColor.DARK_GREEN + " " + enc.getConfig().getString("currency"));
					}
				}
			}
			// Returns true whenever the command matches, even when nothing was done, so no usage
			// text appears.
			return true;
		} else if (command.getName().equalsIgnoreCase("nvision")) {
			if(player.hasPermission("encourager.nvision")){
				if(DataStoring.points.containsKey(player.getName())){
					pointsAmount = Long.parseLong(DataStoring.points.get(player.getName()));
					if(pointsAmount >= enc.getConfig().getInt("price.nvision")){
						// Duration is in ticks at 20 per second, so an nvision-time of 60 gives
						// 1200 ticks.
						PotionEffect nvision = new PotionEffect(PotionEffectType.NIGHT_VISION, enc.getConfig().getInt("nvision.nvision-time")*20, 1);
						nvision.apply(player);
						DataStoring.setPoints(player.getName(), (pointsAmount-enc.getConfig().getInt("price.nvision")));
						player.sendMessage(ChatColor.DARK_AQUA + enc.getConfig().getString("messages.ms6"));
					} else {
						player.sendMessage(enc.getConfig().getString("messages.ms1") + ChatColor.DARK_GREEN + " " + enc.getConfig().getString("currency"));
					}
				}
			}
			return true;
		}
		return false;
	}
}
