/*
 * Mutable holder for one row of the app firewall list. Callers set every field directly, and the
 * only logic is passing traffic to TrafficViewUtil to make display text.
 */
package com.nd.hilauncherdev.myphone.nettraffic.model;


import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficViewUtil;

/**
 * An app of the firewall list: its traffic this month (KB) and whether its mobile data and its
 * wifi are blocked.
 */
public class AppTrafficInfo {

	public int uid;

	public String appName;

	public ComponentName componentName;

	public ApplicationInfo applicationInfo;

	public Drawable icon;

	public boolean iconLoaded;

	public float traffic;

	/** 禁止使用移动网络 */
	public boolean mobileSelected;

	/** 禁止使用wifi */
	public boolean wifiSelected;

	public String getTrafficDesc() {
		return TrafficViewUtil.formatTraffic(traffic);
	}
}
