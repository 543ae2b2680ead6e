/*
 * Passes mobile, per-uid and total byte counts straight through from android.net.TrafficStats.
 * TrafficStatsCompat calls each of these only after its API-level check.
 */
package com.nd.hilauncherdev.safecenter.traffic;

import android.net.TrafficStats;

@SuppressWarnings("WeakerAccess")
public class TrafficStatsReader {

	public static long getMobileTxBytes(){
		return TrafficStats.getMobileTxBytes();
	}
	
	/**
	 * TrafficStats counters are cumulative since boot, so usage comes from comparing snapshots.
	 */
	public static long getUidTxBytes(int uid){
		return TrafficStats.getUidTxBytes(uid);
	}
	
	public static long getMobileRxBytes(){
		return TrafficStats.getMobileRxBytes();
	}
	
	public static long getUidRxBytes(int uid){
		return TrafficStats.getUidRxBytes(uid);
	}
	
	public static long getTotalTxBytes(){
		return TrafficStats.getTotalTxBytes();
	}
	
	public static long getTotalRxBytes(){
		return TrafficStats.getTotalRxBytes();
	}
}
