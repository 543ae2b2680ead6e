/*
 * Clearing the static NetTrafficBroadcaster.autoUpdate flag is all stop does; its effect depends
 * on wherever that flag is next read.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

/**
 * Stops the traffic listening when the user turns it off: the widgets are no longer sent traffic
 * updates until the listening is asked for again.
 */
public class NetListenerController {

	public static void stop() {
		NetTrafficBroadcaster.autoUpdate = false;
	}
}
