/*
 * Builds a one-time snapshot of device and per-app network counters and keeps it until reset is
 * called. refreshAppTraffic does the work only on its first call after class load or after reset;
 * later calls return the same shared map unchanged. It also stores the FlowConfig query results
 * for types 0 and 1, and splits the device totals into mobile and wifi figures held in static
 * fields. All counters come through TrafficStatsCompat, so on platforms it reports as unsupported
 * every figure is 0.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppTrafficCache {
	
	/**
	 * Kilobyte totals that stay at -1 until the first refresh fills them.
	 */
	public static float wifiTxKb = -1, wifiRxKb = -1, mobileRxKb = -1, mobileTxKb = -1;
	private static boolean initialized = false;
	/**
	 * Keyed by app uid (a boxed Integer), with TrafficRecord values.
	 */
	private static final ConcurrentHashMap appTrafficMap = new ConcurrentHashMap();
	
	/**
	 * Synchronized on the class together with reset, so a refresh and a clear cannot interleave.
	 * The returned map is the live cache, not a copy.
	 */
	public synchronized static ConcurrentHashMap refreshAppTraffic(Context ctx)
	{	
		if(!initialized)
		{	
			FlowConfig.mobileFlow = FlowConfig.getInstance(ctx).query(0,DateUtils2.currentDate(), DateUtils2.currentMonth());
			FlowConfig.wifiFlow = FlowConfig.getInstance(ctx).query(1,DateUtils2.currentDate(), DateUtils2.currentMonth());
			
			float totalBytesReceived = TrafficStatsCompat.getTotalRxBytes() / 1024f;
			float totalBytesSend = TrafficStatsCompat.getTotalTxBytes() / 1024f;		
			float Mobile = TrafficStatsCompat.getMobileRxBytes() / 1024f;	
			float MobileTXNet = TrafficStatsCompat.getMobileTxBytes() / 1024f;
					
			
			AppTrafficCache.mobileRxKb=Mobile;	
			AppTrafficCache.mobileTxKb=MobileTXNet;
			// Wifi traffic is whatever part of the total is not mobile. For example, 3000 KB
			// received in total with 1000 KB on mobile gives 2000 KB wifi.
			AppTrafficCache.wifiRxKb=totalBytesReceived - Mobile;
			AppTrafficCache.wifiTxKb=totalBytesSend - MobileTXNet;	
			
			final PackageManager pm = ctx.getPackageManager();
			List<ApplicationInfo> packages = pm.getInstalledApplications(0);
			for (ApplicationInfo packageInfo : packages) 
			{			    	
				// Only apps holding the INTERNET permission get an entry.
				boolean hasInternetPermission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.INTERNET, packageInfo.packageName));
				if (hasInternetPermission) 
				{				    		
					TrafficStatsCompat.getUidTxBytes(packageInfo.uid);
					if(TrafficStatsCompat.getUidRxBytes(packageInfo.uid)<0)
					{
					}
			    		
					TrafficRecord info=(TrafficRecord)appTrafficMap.get(packageInfo.uid);
					// Several packages can share one uid. The first package sets the counters, and
					// later ones only add their label.
					if(info == null)
					{
						info=new TrafficRecord();
						info.uid=packageInfo.uid;
						info.appName=pm.getApplicationLabel(packageInfo).toString();
						info.packageName=packageInfo.packageName;
						info.rxKb=TrafficStatsCompat.getUidRxBytes(packageInfo.uid)/ 1024f;
						// Negative per-uid counters are clamped to 0 so totals never go below
						// zero.
						if(info.rxKb < 0 )
						{
							info.rxKb = 0;
						}
						info.txKb=TrafficStatsCompat.getUidTxBytes(packageInfo.uid)/ 1024f;
						if(info.txKb < 0)
						{
							info.txKb = 0;
						}
						appTrafficMap.put(packageInfo.uid, info);
					}
					else
					{
						// Labels accumulate comma-separated, e.g. "A,B" for two packages under one
						// uid.
						info.appName = info.appName+","+pm.getApplicationLabel(packageInfo).toString();
					}
						
				
				}
			}
			initialized=true;
		}
		return appTrafficMap;
	}
	
	/**
	 * Forces the next refreshAppTraffic call to rebuild the snapshot from fresh counters.
	 */
	public synchronized static void reset()
	{
		initialized = false;
		appTrafficMap.clear();
	}
}
