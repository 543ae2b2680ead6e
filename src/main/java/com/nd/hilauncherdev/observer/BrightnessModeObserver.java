/*
 * The given handler both runs onChange and receives message 2; selfChange is ignored, and what is
 * watched depends on where the observer is registered.
 */
package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 自动亮度开关的设置改变时向handler发送消息2
 */
public class BrightnessModeObserver extends ContentObserver {

	private Handler handler;

	public BrightnessModeObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.obtainMessage(2).sendToTarget();
	}
}
