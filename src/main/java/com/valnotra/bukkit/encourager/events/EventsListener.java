/*
 * Turns player actions into points and lets players spend them; points are kept as decimal strings
 * in DataStoring.points, keyed by player name. Block breaks, kills of animals or monsters by a
 * player, and caught fish each add a configured reward. The first such event for a name not yet in
 * the map sets the balance to 1 instead of adding. When the "crazy" setting is on, using a blaze
 * rod strikes lightning and an explosion at the targeted block and deducts the thunder price.
 * Every reward and price is read from the plugin config on each event.
 */
package com.valnotra.bukkit.encourager.events;

import com.valnotra.bukkit.encourager.DataStoring;
import com.valnotra.bukkit.encourager.Encourager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class EventsListener implements Listener {
	/**
	 * Plugin whose config supplies every reward, price and message used here.
	 */
	private final Encourager enc;
	
	public EventsListener(Encourager plugin) {
		this.enc = plugin;
	}
	
	@EventHandler
	public void onPlayerInteractBlock(PlayerInteractEvent evt) 
	{
		// Config key "crazy" gates the whole thunder feature; players with no stored balance are
		// ignored and get no message.
		if(enc.getConfig().getBoolean("crazy"))
		{
			if(DataStoring.points.containsKey(evt.getPlayer().getName()))
			{
				long PointsAmount = Long.parseLong(DataStoring.points.get(evt.getPlayer().getName()));		
				if(evt.getPlayer().getItemInHand().getTypeId() == Material.BLAZE_ROD.getId())
				{
					// A balance equal to the price is enough; e.g. 10 points with price.thunder 10
					// leaves 0.
					if(PointsAmount >= enc.getConfig().getInt("price.thunder"))
					{
						// The target block is found within boom-distance blocks; the same lookup
						// is repeated for the explosion, which uses boom-power as its strength.
						evt.getPlayer().getWorld().strikeLightning(evt.getPlayer().getTargetBlock(null, enc.getConfig().getInt("boom-distance")).getLocation());
						evt.getPlayer().getWorld().createExplosion(evt.getPlayer().getTargetBlock(null, enc.getConfig().getInt("boom-distance")).getLocation(), enc.getConfig().getInt("boom-power"));
						
						// The balance is read again from the map just before the deduction is
						// written back.
						PointsAmount = Long.parseLong(DataStoring.points.get(evt.getPlayer().getName()));
						DataStoring.setPoints(evt.getPlayer().getName(), PointsAmount - enc.getConfig().getInt("price.thunder"));
					}
					else
					{
						// Sent when the balance is below the price: the ms1 text followed by the
						// currency name.
						evt.getPlayer().sendMessage(enc.getConfig().getString("messages.ms1") + ChatColor.DARK_GREEN + " " + enc.getConfig().getString("currency"));
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerBreakBlock(BlockBreakEvent breakEvt) 
	{
		// Config ints widen to long so sums with the stored long balance are done in long.
		long smallReward = enc.getConfig().getInt("reward.small-reward");
		long midReward = enc.getConfig().getInt("reward.mid-reward");
		long largeReward = enc.getConfig().getInt("reward.large-reward");
		int blockID = breakEvt.getBlock().getTypeId();
		
		// A new player's first break stores 1 whatever the block, even one outside all tiers.
		if(!DataStoring.points.containsKey(breakEvt.getPlayer().getName())) {
			DataStoring.setPoints(breakEvt.getPlayer().getName(), 1);
		} else {
			long currentValue = Long.parseLong(DataStoring.points.get(breakEvt.getPlayer().getName()));
			// Reward tier is chosen by legacy block type id; other blocks give nothing
			if(blockID == 2 || blockID == 3 || blockID == 12 || blockID == 13 || blockID == 87) {
				// E.g. a balance of 10 with small-reward 2 stores 12.
				DataStoring.setPoints(breakEvt.getPlayer().getName(), currentValue + smallReward);
			}
			else if(blockID == 17 || blockID == 1 || blockID == 48 || blockID == 89) {
				DataStoring.setPoints(breakEvt.getPlayer().getName(), currentValue + midReward);
			}
			else if(blockID == 14 || blockID == 15 || blockID == 16 || blockID == 56 || blockID == 73 || blockID == 21) {
				DataStoring.setPoints(breakEvt.getPlayer().getName(), currentValue + largeReward);
			}
		}
	}
	
	@EventHandler
	public void onPlayerKill(EntityDeathEvent deathEvt) 
	{
		// Only deaths with a player killer count, and only animals or monsters; other entity types
		// give nothing.
		if(deathEvt.getEntity() instanceof Animals && deathEvt.getEntity().getKiller() instanceof Player)
		{		
			if(!DataStoring.points.containsKey(deathEvt.getEntity().getKiller().getName())) {
				DataStoring.setPoints(deathEvt.getEntity().getKiller().getName(), 1);
			} else {
				long currentValue = Long.parseLong(DataStoring.points.get(deathEvt.getEntity().getKiller().getName()));
				DataStoring.setPoints(deathEvt.getEntity().getKiller().getName(), currentValue + enc.getConfig().getInt("reward.animals"));
			}
		}
		else if(deathEvt.getEntity() instanceof Monster && deathEvt.getEntity().getKiller() instanceof Player)
		{
			if(!DataStoring.points.containsKey(deathEvt.getEntity().getKiller().getName())) {
				DataStoring.setPoints(deathEvt.getEntity().getKiller().getName(), 1);
			} else {
				long currentValue = Long.parseLong(DataStoring.points.get(deathEvt.getEntity().getKiller().getName()));
				DataStoring.setPoints(deathEvt.getEntity().getKiller().getName(), currentValue + enc.getConfig().getInt("reward.monsters"));
			}
		}
	}
	
	@EventHandler
	public void onPlayerFishing(PlayerFishEvent fishEvt) 
	{
		// Other fishing states, such as casting, are skipped.
		if(fishEvt.getState() == PlayerFishEvent.State.CAUGHT_FISH)
		{
			if(!DataStoring.points.containsKey(fishEvt.getPlayer().getName())) {
				DataStoring.setPoints(fishEvt.getPlayer().getName(), 1);
			} else {
				long currentValue = Long.parseLong(DataStoring.points.get(fishEvt.getPlayer().getName()));
				DataStoring.setPoints(fishEvt.getPlayer().getName(), currentValue + enc.getConfig().getInt("reward.fish"));
			}
		}
	}
}
