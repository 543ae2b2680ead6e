/*
 * Holds one row that MyBatteryAvailableTimeActivity.buildItem fills and hands to
 * AvailableTimeAdapter in a list.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

/**
 * One row of the available time screen: a use of the phone and how long the charge lasts for it.
 */
class AvailableTimeItem {

	String title;

	/** 可用时长，如“3小时20分钟” */
	String text;

	/** 时长中的数字突出显示 */
	boolean highlighted;
}
