/*
 * Content observer that, on every change notification, sends message code 6 to the handler it was
 * built with; that same handler also delivers the callbacks.
 */
package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class FavoriteObserver extends ContentObserver {

	private Handler handler;
	
	public FavoriteObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.obtainMessage(6).sendToTarget();
	}

}
