/*
 * The given handler both runs onChange and receives message 4; selfChange is ignored, and what is
 * watched depends on where the observer is registered.
 */
package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 飞行模式的设置改变时向handler发送消息4
 */
public class AirplaneModeObserver extends ContentObserver {

	private Handler handler;

	public AirplaneModeObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.obtainMessage(4).sendToTarget();
	}
}
