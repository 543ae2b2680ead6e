/*
 * Holds one row of the component list: which component it is, its icon and title, the estimated
 * power, and that power as a percent number and a text, each set separately.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryComponent;

/**
 * The estimated drain of one hardware component; the list sorts the largest drain first.
 */
public class BatteryItem implements Comparable<BatteryItem> {

	private BatteryComponent component;

	private Drawable icon;

	private String title;

	private double power;

	private String percentText;

	private int percent;

	public BatteryComponent getComponent() {
		return component;
	}

	public void setComponent(BatteryComponent component) {
		this.component = component;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getPower() {
		return power;
	}

	public void setPower(double power) {
		this.power = power;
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

	public int compareTo(BatteryItem another) {
		// The arguments are swapped for descending order: 2.5 against 1.0 gives -1, so 2.5 comes
		// first. Double.compare ranks NaN above every number, so a NaN power sorts first.
		return Double.compare(another.power, power);
	}
}
