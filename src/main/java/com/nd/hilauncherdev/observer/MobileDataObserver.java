package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 移动数据开关的设置改变时向handler发送消息3
 */
public class MobileDataObserver extends ContentObserver {

	private Handler handler;

	public MobileDataObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.obtainMessage(3).sendToTarget();
	}
}
