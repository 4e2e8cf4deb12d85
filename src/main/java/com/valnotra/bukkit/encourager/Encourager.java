/*
 * Plugin entry point. On enable it writes the default config, loads point balances and toolkit
 * claim times from two YAML files into the shared maps of DataStoring, registers the event
 * listener and binds each command to an executor. It then starts a background thread that saves
 * both maps periodically. On disable it stops that thread and saves once more. The two static
 * YamlConfiguration objects are reused for every load and save of their file.
 */
package com.valnotra.bukkit.encourager;

import com.valnotra.bukkit.encourager.commands.FeedCommand;
import com.valnotra.bukkit.encourager.commands.PointsCommand;
import com.valnotra.bukkit.encourager.commands.PotionCommands;
import com.valnotra.bukkit.encourager.commands.TeleportCommand;
import com.valnotra.bukkit.encourager.commands.ToolsCommand;
import com.valnotra.bukkit.encourager.events.EventsListener;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Encourager extends JavaPlugin{
    public final Logger _log = Logger.getLogger("Minecraft");
	private PluginDescriptionFile description;
	/**
	 * Relative to the server's working directory.
	 */
	private static final String pPath = "./plugins/Encourager/data/pointslist.yml";
	private static final String tPath = "./plugins/Encourager/data/toolslist.yml";
	private static File pFile = new File(pPath);
	private static File tFile = new File(tPath);
	/**
	 * Each configuration keeps the keys it loaded or saved, so a save writes into the same object
	 * the load filled.
	 */
	private static YamlConfiguration toolscfg = new YamlConfiguration();
	private static YamlConfiguration pointscfg = new YamlConfiguration();
	
	private EventsListener eventsListener = new EventsListener(this);
	private long lastSaveTime;
	private Thread autoSave;
	/**
	 * False until the auto-save thread has saved once while players were online.
	 */
	boolean saved = false;

	@Override
    public void onEnable(){
        description = getDescription();
        
		//Config generation and data loading
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		DataStoring.loadHashMap(DataStoring.points, pFile, pointscfg);
		DataStoring.loadHashMap(DataStoring.list, tFile, toolscfg);
		
		//Event registration
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(eventsListener, this);
		

		// The same executor class serves paired commands and decides by command name; each
		// getCommand call here gets its own instance.
		getCommand("tools").setExecutor(new ToolsCommand(this));
		getCommand("clear").setExecutor(new ToolsCommand(this));
		getCommand("points").setExecutor(new PointsCommand(this));
		getCommand("heal").setExecutor(new PotionCommands(this));
		getCommand("nvision").setExecutor(new PotionCommands(this));
		getCommand("tpnether").setExecutor(new TeleportCommand(this));
		getCommand("tpnormal").setExecutor(new TeleportCommand(this));
		getCommand("feed").setExecutor(new FeedCommand(this));

		//AutoSave
		Runnable task = new Runnable(){
	    	public void run(){	
				_log.info("[" + description.getName() + "]"  + " v." + description.getVersion() + " auto-save is running.");				
	    		// The config value is in seconds and is read once per thread start; for example,
	    		// 300 gives 300000 ms between saves.
	    		long delay = getConfig().getInt("data.auto-save") * 1000;
	    		
				// Runs until onDisable interrupts it; with no players online it only wakes every 5 seconds.
				while(true){
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
						return;
					}
					
					// While players are online, this checks once a second. The first pass saves at
					// once, and later passes save when delay ms have passed since the last save.
					while(Bukkit.getServer().getOnlinePlayers().length != 0){
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							return;
						}
						if(!saved){
			    			lastSaveTime = Timer.getCurrentTime();
							DataStoring.saveHashMap(DataStoring.points, pFile, pointscfg);
							DataStoring.saveHashMap(DataStoring.list, tFile, toolscfg);
							saved = true;
					        _log.info("[" + description.getName() + "]"  + " v." + description.getVersion() + " has saved the data!");
						} else if(Timer.getCurrentTime() >= lastSaveTime + delay){
							DataStoring.saveHashMap(DataStoring.points, pFile, pointscfg);
							DataStoring.saveHashMap(DataStoring.list, tFile, toolscfg);
							lastSaveTime = Timer.getCurrentTime();
					        _log.info("[" + description.getName() + "]"  + " v." + description.getVersion() + " has saved the data!");
						}
					}
				}	
	    	}
	     
		};
	    autoSave = new Thread(task);
	    autoSave.start();
	}
	
	@Override
    public void onDisable(){
		// The auto-save is stopped first, so it can't save alongside the final save.
		autoSave.interrupt();
		try {
			// Waits until run() returns. A save already under way finishes first, and the
			// still-set interrupt flag makes the next sleep throw, so the thread then exits.
			autoSave.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		DataStoring.saveHashMap(DataStoring.points, pFile, pointscfg);
		DataStoring.saveHashMap(DataStoring.list, tFile, toolscfg);
		_log.info("[" + description.getName() + "]"  + " v." + description.getVersion() + " has been disenabled!");
    }
}
