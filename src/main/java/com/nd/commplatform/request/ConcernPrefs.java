/*
 * Stores one boolean flag per owner ID in the "nd_concernedMicblog" shared preferences, keyed
 * directly by the ID string.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

public class ConcernPrefs
{
	private static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences("nd_concernedMicblog",
				32768);
	}
	
	public static boolean getConcernFlag(Context context, String onwerID)
	{
		// An owner that was never stored reads as false.
		return getPrefs(context).getBoolean(onwerID, false);
	}
	
	public static boolean setConcernFlag(Context context, String onwerID, boolean flag)
	{
		try
		{
			SharedPreferences.Editor edit = getEditor(context);
			edit.putBoolean(onwerID, flag);
			edit.commit();
			// Returns true once commit has been called, whatever commit reports; it returns false
			// only if an exception is thrown.
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static SharedPreferences.Editor getEditor(Context context)
	{
		return getPrefs(context).edit();
	}
	
}
