/*
 * BatteryItem holds one of these six values to say which part its row describes.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

/**
 * The hardware parts whose battery drain BatteryUsageManager estimates.
 */
public enum BatteryComponent {
	SCREEN, CPU, PHONE, WIFI, GPRS, BLUETOOTH
}
