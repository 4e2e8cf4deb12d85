/*
 * Keeps two shared in-memory maps from player name to a number stored as text, one for toolkit
 * claim times and one for point balances. It copies either map to and from a YAML file whose
 * top-level keys are the player names.
 */
package com.valnotra.bukkit.encourager;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;

public class DataStoring {
	/**
	 * Player name to the millisecond time of their last toolkit claim, as a decimal string.
	 */
	public static ConcurrentHashMap<String, String> list = new ConcurrentHashMap<String, String>();
	public static ConcurrentHashMap<String, String> points = new ConcurrentHashMap<String, String>();
	static long timeSaved = 0;

	public static void addPlayer(String name, long time){
		list.put(name, String.valueOf(time));
	}
	
	public static void setPoints(String name, long point){
		points.put(name, String.valueOf(point));
	}
	
	/**
	 * Writes every map entry into the given configuration, so keys already in it stay unless
	 * overwritten, then replaces the file; errors are only printed.
	 */
	public static void saveHashMap(ConcurrentHashMap<String, String> map, File file, YamlConfiguration cfg){
		try{
			for(String key : map.keySet()){
				cfg.set(key, map.get(key));
			}

			if(file.exists()){
				file.delete();
			}
			
			cfg.save(file);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The map is emptied before reading, so a missing or empty file leaves it empty.
	 */
	public static void loadHashMap(ConcurrentHashMap<String, String> map, File file, YamlConfiguration cfg){
		try{
			map.clear();
			if(file.exists()){
				cfg.load(file);
				Set<String> keys = cfg.getKeys(false);
				if(keys.size() > 0){
					for(String key : keys){
						map.put(key, cfg.getString(key));
					}
				} else {
					return;
				}
			}
		} catch(Exception e){
			e.printStackTrace();
			// Kept aside, so the next save doesn't replace the stored data.
			file.renameTo(new File(file.getPath() + ".broken"));
		}
	}
}
