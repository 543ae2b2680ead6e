/*
 * Two values: the phone's internal storage, or the SD card.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

/**
 * Where an app is installed.
 */
public enum InstallLocation {
	AT_PHONE, AT_SDCARD
}
