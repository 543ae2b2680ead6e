/*
 * Version-gated front for TrafficStatsReader. Each accessor returns the real byte counter only
 * when isTrafficStatsSupported is true, and 0 otherwise.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.os.Build;

public class TrafficStatsCompat 
{

	
	public static long getMobileTxBytes()
	{
		return isTrafficStatsSupported() ? TrafficStatsReader.getMobileTxBytes() : 0;
	}

	public static long getUidTxBytes(int uid)
	{
		return isTrafficStatsSupported() ? TrafficStatsReader.getUidTxBytes(uid) :0;
	}
	public static long getMobileRxBytes()
	{
		return isTrafficStatsSupported() ? TrafficStatsReader.getMobileRxBytes() : 0;
	}
	public static long getUidRxBytes(int uid)
	{
		return isTrafficStatsSupported() ? TrafficStatsReader.getUidRxBytes(uid) : 0;
	}
	
	public static long getTotalTxBytes()
	{
		return isTrafficStatsSupported() ? TrafficStatsReader.getTotalTxBytes(): 0;
	}
	
	public static long getTotalRxBytes()
	{
		return isTrafficStatsSupported() ? TrafficStatsReader.getTotalRxBytes() : 0;
	}
	/**
	 * Parses the string Build.VERSION.SDK and requires a level above 7. A parse failure counts as
	 * unsupported.
	 */
	public static boolean isTrafficStatsSupported()
	{
		boolean supported=false;
		try
		{
			supported=Integer.parseInt(Build.VERSION.SDK)>7?true:false;
		}
		catch (Exception ex)
		{
		
		}
		return supported;
	}
}
