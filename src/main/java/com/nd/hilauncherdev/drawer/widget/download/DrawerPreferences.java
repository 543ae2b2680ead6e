/*
 * Wraps the SharedPreferences file "drawer_preferences", opened from the theme context, in a
 * singleton created on first use. saveValue writes one string per call.
 */
package com.nd.hilauncherdev.drawer.widget.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

/**
 * 抽屉设置
 *
 */
public class DrawerPreferences {
	
	private static DrawerPreferences instance;
	
	/**
	 * Static, but assigned in the constructor, so it stays null until getInstance has run once.
	 */
	private static SharedPreferences preferences = null;
	
	private DrawerPreferences(){
		Context themeContext = ThemeStorage.getThemeContext();
		preferences = themeContext.getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot build two instances that reopen the
	 * preferences.
	 */
	public static synchronized DrawerPreferences getInstance(){
		if (instance == null) {
			instance = new DrawerPreferences();
		}
		return instance;
	}
	
	public void saveValue(String key, String value){

		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, value);
		// commit writes to storage synchronously on the calling thread. Its boolean result is not
		// checked.
		edit.commit();
	}
}
