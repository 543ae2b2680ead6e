/*
 * A data holder. getAppTraffic fills uid, packageName, appName and the two network figures, and
 * queryRecords sets traffic to one network's share and sets rank; TrafficDataManager sets none of
 * the other fields.
 */
package com.nd.hilauncherdev.myphone.nettraffic.db;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * The traffic of one app (one uid), in KB: over mobile data and over wifi in the period asked, the
 * sum of both in traffic, and, read from the system counters, what it received and sent since the
 * phone started.
 */
public class TrafficRecord {

	public int uid;

	public String appName;

	public String packageName;

	public ApplicationInfo applicationInfo;

	public Drawable icon;

	public boolean iconLoaded;

	public float rxKb;

	public float txKb;

	public float mobileTraffic;

	public float wifiTraffic;

	public float traffic;

	/** 排名，从1开始 */
	public int rank;
}
