/*
 * Package-private pass-throughs to the android.net.TrafficStats byte counters. In the code shown,
 * only TrafficStatsCompat calls them, after its SDK check.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.net.TrafficStats;

class TrafficStatsReader 
{

	public static long getMobileTxBytes()
	{
		return TrafficStats.getMobileTxBytes();
	}

	public static long getUidTxBytes(int uid)
	{
		return TrafficStats.getUidTxBytes(uid);
	}
	public static long getMobileRxBytes()
	{
		return TrafficStats.getMobileRxBytes();
	}
	public static long getUidRxBytes(int uid)
	{
		return TrafficStats.getUidRxBytes(uid);
	}
	
	public static long getTotalTxBytes()
	{
		return TrafficStats.getTotalTxBytes();
	}
	
	public static long getTotalRxBytes()
	{
		return TrafficStats.getTotalRxBytes();
	}
}
