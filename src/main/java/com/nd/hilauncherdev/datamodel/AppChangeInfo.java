/*
 * Holds the label, icon and count that ReceiverMessageHandler reads from a message's obj to fill
 * in a notification.
 */
package com.nd.hilauncherdev.datamodel;

import android.graphics.Bitmap;

class AppChangeInfo {
	public int count;
	public String label;
	public Bitmap icon;
	
	AppChangeInfo(ApplicationChangeReceiver receiver){
		this.receiver=receiver;
	}
	
	final ApplicationChangeReceiver receiver;
	
}
