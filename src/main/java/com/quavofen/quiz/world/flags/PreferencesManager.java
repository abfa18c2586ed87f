/*
 * Keeps per-level progress in one SharedPreferences file, keyed by the level name plus "locked" or
 * "record". Reads go through a static context set by the constructor, so an instance must exist
 * before they run. Level order comes from LevelActivity.levels, keys containing "FLAGS" form the
 * flag group and the rest the photo group, and badge checks test records against 1750.
 */
package com.quavofen.quiz.world.flags;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferencesManager {
	
	public static final String PREFS_NAME = "resultsFile";
	/**
	 * Static, so the most recently constructed instance sets it for all callers.
	 */
	static Context parentContext;
	
	public PreferencesManager(Context c){
		parentContext = c;
	}
	
	public static Boolean isLevelLocked(String level){
		SharedPreferences settings = parentContext.getSharedPreferences(PREFS_NAME, 0);
		boolean isLocked = settings.getBoolean(level+"locked", true);
		return isLocked;
	}
	
	public static int getLevelRecord(String level){
		SharedPreferences settings = parentContext.getSharedPreferences(PREFS_NAME, 0);
		int record = settings.getInt(level+"record", 0);
		return record;
	}
	
	/**
	 * Returns true only when the next level was still locked and has now been opened. For the last
	 * level, the next level is the level itself.
	 */
	public static Boolean tryUnlockNextLevel(String level, Context c){
		SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit(); 
		String nextLevel = getNextLevel(level);
		boolean isLocked = settings.getBoolean(nextLevel+"locked", true);
		Boolean isPassed;
		
		if (isLocked){
			editor.putBoolean(nextLevel+"locked",false);
			editor.commit();
			isPassed = true;
		}else{
			isPassed = false;
		}
		return isPassed;
	}
	
	/**
	 * True if any one level of the group holds exactly 1750; a type other than "photo" or "flag"
	 * leaves the list empty and gives false.
	 */
	public static Boolean isStudent(Context c, String t){
		Boolean result = false;
		List<String> levels = new ArrayList<String>();
		if(t.equals("photo")) levels = getPhotoLevels();
		else if(t.equals("flag")) levels = getFlagLevels();
		
		for (String lvl : levels){
			if(PreferencesManager.getLevelRecord(lvl) == 1750) result = true;
		}
		
		return result;
	}
	
	/**
	 * An unknown type gives an empty list, so this returns true.
	 */
	public static Boolean isScholar(Context c, String t){
		Boolean result = true;
		List<String> levels = new ArrayList<String>();
		if(t.equals("photo")) levels = getPhotoLevels();
		else if(t.equals("flag")) levels = getFlagLevels();
		
		for (String lvl : levels){
			if(PreferencesManager.getLevelRecord(lvl) != 1750) {
				result = false;
				break;
			}			
		}
		
		return result;
	}
	
	public static Boolean isGenius(Context c){
		Boolean result = true;
		List<String> levels = getAllLevels();
		
		for (String lvl : levels){
			if(PreferencesManager.getLevelRecord(lvl) != 1750) {
				result = false;
				break;
			}			
		}
		
		return result;
	}
	
	public static String getNextLevel(String level){
		List<String> levels= Arrays.asList(LevelActivity.levels);
		int actualLevelPosition = levels.indexOf(level);
		// With levels A, B, C: A gives B and C gives C; a name not in the list has index -1 and
		// gives A.
		if((actualLevelPosition+1) == levels.size()) return level;
		return levels.get(actualLevelPosition+1);
	}
	
	public static List<String> getPhotoLevels(){
		List<String> levels= Arrays.asList(LevelActivity.levels);
		List<String> result = new ArrayList<String>();
		for (String lvl : levels){
			if(!lvl.contains("FLAGS")) result.add(lvl);
		}
		return result;
	}
	
	public static List<String> getFlagLevels(){
		List<String> levels= Arrays.asList(LevelActivity.levels);
		List<String> result = new ArrayList<String>();
		for (String lvl : levels){
			if(lvl.contains("FLAGS")) result.add(lvl);
		}
		return result;
	}
	
	public static List<String> getAllLevels(){
		List<String> levels= Arrays.asList(LevelActivity.levels);
		
		return levels;
	}
}
