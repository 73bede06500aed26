/*
 * Lazily created singleton that looks up EventHandler entries by integer id. getEntry returns null
 * when the map is unset or has no entry for the id.
 */
package app.service;

import app.battle.event.EventHandler;

import java.util.Map;

/**
 * 简单物品缓存
 */
public class ItemCache {
	public static ItemCache instance;
	public Map<Integer, EventHandler> entries;
	
	public static ItemCache getInstance() {
		if (instance == null) {
			instance = new ItemCache();
		}
		return instance;
	}
	
	public EventHandler getEntry(int id) {
		if (entries != null) {
			return entries.get(id);
		}
		return null;
	}
}
