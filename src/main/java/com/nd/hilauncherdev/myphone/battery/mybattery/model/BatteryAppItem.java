/*
 * Filled through setters: icon, label and package name for display; usage and percent for the
 * share of drain; killable, running and selected for cleaning.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import android.graphics.drawable.Drawable;

/**
 * The battery use of one app; the list sorts the largest use first. Every app starts selected, so
 * that a one-key clean closes each running app that may be killed.
 */
public class BatteryAppItem implements Comparable<BatteryAppItem> {

	private Drawable icon;

	private String label;

	private String packageName;

	/**
	 * The sort key used by compareTo.
	 */
	private long usage;

	private int uid;

	private String percentText;

	/**
	 * Kept apart from percentText; nothing here derives one from the other.
	 */
	private int percent;

	private boolean killable;

	private boolean running;

	/**
	 * Starts true for every item.
	 */
	private boolean selected = true;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getUsage() {
		return usage;
	}

	public void setUsage(long usage) {
		this.usage = usage;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getPercentText() {
		return percentText;
	}

	public void setPercentText(String percentText) {
		this.percentText = percentText;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public boolean isKillable() {
		return killable;
	}

	public void setKillable(boolean killable) {
		this.killable = killable;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Sorts by usage in descending order: 50 against 20 gives -1, so 50 comes first, and equal
	 * usage compares as equal.
	 */
	public int compareTo(BatteryAppItem another) {
		return usage < another.usage ? 1 : (usage == another.usage ? 0 : -1);
	}
}
