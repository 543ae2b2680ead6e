/*
 * When run, shows a short toast of the string resource given at construction; the owner field is
 * not read here.
 */
package com.nd.hilauncherdev.myphone.wallpaper;

import android.content.Context;
import android.widget.Toast;

class ToastTask implements Runnable {
	final WallpaperDownloader owner;
	
	private final Context context;
	private final int messageResource;

	ToastTask( WallpaperDownloader owner, Context context, int messageResource) {
		this.owner = owner;
		this.context = context;
		this.messageResource = messageResource;
	}
	
	@Override
	public void run() {

		Toast toast = Toast.makeText(context, context.getString(messageResource), Toast.LENGTH_SHORT);
		toast.show();
	
	}

}
