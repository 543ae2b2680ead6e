/*
 * Content observer that, on every change notification, sends message code 1 to the handler it was
 * built with; that same handler also delivers the callbacks.
 */
package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class ShortcutObserver extends ContentObserver {

	private Handler handler;
	
	public ShortcutObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.obtainMessage(1).sendToTarget();
	}

}
