/*
 * Wraps the "nettraffic" SharedPreferences file in a process-wide singleton with typed put and get
 * methods. Every put commits synchronously. Every get returns the supplied default when the key is
 * absent.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class TrafficPrefs
{

	private static SharedPreferences prefs;
	public static boolean enabled = false;
	private static TrafficPrefs instance=null;

	private TrafficPrefs(Context ctx) {
		// Uses MODE_MULTI_PROCESS above SDK 8 so other processes reread the file; older levels
		// open it world-readable instead.
		prefs = ctx.getSharedPreferences("nettraffic", Build.VERSION.SDK_INT > 8 ? ctx.MODE_MULTI_PROCESS : ctx.MODE_WORLD_READABLE);
	}
	
	
	/**
	 * Not synchronized. The Context from the first call opens the file, and Contexts passed later
	 * are ignored.
	 */
	public static TrafficPrefs getInstance(Context ctx)
	{
		if(instance==null)
			instance=new TrafficPrefs(ctx);
		return instance;
	}
	
	public void putFloat(String key,float value)
	{
		prefs.edit().putFloat(key, value).commit();
	}
	public void putInt(String key,int value)
	{
		prefs.edit().putInt(key, value).commit();
	}
	public void putLong(String key,long value)
	{
		prefs.edit().putLong(key, value).commit();
	}

	public void putString(String key,String value)
	{
		prefs.edit().putString(key, value).commit();
	}
	
	public void putBoolean(String key,boolean value)
	{
		prefs.edit().putBoolean(key, value).commit();
	}
	
	public float getFloat(String key,float defaultvalue)
	{
		return prefs.getFloat(key, defaultvalue);
	}
	public int getInt(String key,int defaultvalue)
	{
		return prefs.getInt(key, defaultvalue);
	}
	public long getLong(String key,long defaultvalue)
	{
		return prefs.getLong(key, defaultvalue);
	}
	public String getString(String key,String defaultvalue)
	{
		return prefs.getString(key, defaultvalue);
	}
	public boolean getBoolean(String key,boolean defaultvalue)
	{
		return prefs.getBoolean(key, defaultvalue);
	}
}
