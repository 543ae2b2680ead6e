/*
 * Puts an API-level check in front of each traffic counter. When isSupported says yes, the call
 * goes to TrafficStatsReader; otherwise it returns 0. Every TrafficStats reference sits in
 * TrafficStatsReader, and this class only decides whether to call it.
 */
package com.nd.hilauncherdev.safecenter.traffic;

import android.os.Build;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TrafficStatsCompat {

	public static long getMobileTxBytes(){
		if (isSupported()){
			return TrafficStatsReader.getMobileTxBytes();
		}
		// Unsupported levels report 0, so callers cannot tell no traffic from no data.
		return 0;
	}
	
	public static long getUidTxBytes(int uid){
		if (isSupported()){
			return TrafficStatsReader.getUidTxBytes(uid);
		}
		return 0;
	}
	
	public static long getMobileRxBytes(){
		if (isSupported()){
			return TrafficStatsReader.getMobileRxBytes();
		}
		return 0;
	}
	
	public static long getUidRxBytes(int uid){
		if (isSupported()){
			return TrafficStatsReader.getUidRxBytes(uid);
		}
		return 0;
	}
	
	public static long getTotalTxBytes(){
		if (isSupported()){
			return TrafficStatsReader.getTotalTxBytes();
		}
		return 0;
	}
	
	public static long getTotalRxBytes(){
		if (isSupported()){
			return TrafficStatsReader.getTotalRxBytes();
		}
		return 0;
	}
	
	// Parses the legacy SDK string, and a level above 7 counts as supported: "8" gives true, "7"
	// gives false. A parse failure counts as unsupported.
	public static boolean isSupported(){
		try {
			if (Integer.parseInt(Build.VERSION.SDK) > 7){
				return true;
			}
		} catch (Exception e) {			
		}
		return false;
	}
}
