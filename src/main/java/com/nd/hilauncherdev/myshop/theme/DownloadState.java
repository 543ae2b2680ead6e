/*
 * Lists the download and install states a theme item can pass through.
 */
package com.nd.hilauncherdev.myshop.theme;

public enum DownloadState {
	PAUSE, STOP, DOWNLOADING, WAIT_FOR_INSTALLING, INSTALLING, INSTALLED;
}
