/*
 * Base service that moves itself into and out of the foreground. It uses a setForeground(boolean)
 * method found by reflection when the class has one, and startForeground or stopForeground
 * otherwise. It asks to be restarted after being killed by returning START_STICKY. The stop path
 * depends on the method looked up in startForegroundCompat, so start must run first for the
 * reflective path to be used.
 */
package com.nd.weather.widget;

import com.nd.android.pandahome.hd.R;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import java.lang.reflect.Method;

public abstract class WidgetBaseService extends Service {

	private static final Class[] foregroundParamTypes = new Class[] {
			boolean.class};

	/**
	 * One-element argument array shared by both reflective calls; each caller writes the Boolean
	 * just before invoking.
	 */
	private Object[] setForegroundArgs;

	private Method setForegroundMethod;

	{
		this.setForegroundArgs = new Object[1];
	}

	protected final void stopForegroundCompat() {
		if (this.setForegroundMethod != null) {
			this.setForegroundArgs[0] = Boolean.FALSE;
			try {
				this.setForegroundMethod.invoke(this, this.setForegroundArgs);
			} catch (Exception e) {
			}
		} else {
			stopForeground(true);
		}
	}

	protected final void startForegroundCompat() {
		// Prefer the legacy setForeground(boolean) when the platform still has it
		try {
			// getMethod finds only public methods, including inherited ones.
			this.setForegroundMethod = getClass().getMethod("setForeground",
					foregroundParamTypes);
		} catch (NoSuchMethodException e) {
			this.setForegroundMethod = null;
		}

		Notification notification = new Notification();
		notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
		notification.icon = R.drawable.icon_sys_bar_download;

		try {
			if (this.setForegroundMethod != null) {
				this.setForegroundArgs[0] = Boolean.TRUE;
				this.setForegroundMethod.invoke(this, this.setForegroundArgs);
			} else {
				startForeground(1, notification);
			}
		} catch (Exception e) {
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}
}
