/*
 * Calls deleteLocalInfo on the activity it was made with, and only for the ACTION_DEL_LOCAL_INFO
 * action; any other action, or none, is ignored.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到删除本地字体的通知时删除当前字体
 */
class FontLocalInfoReceiver extends BroadcastReceiver {

	final FontLocalInfoActivity activity;

	FontLocalInfoReceiver(FontLocalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.nd.android.action.ACTION_DEL_LOCAL_INFO".equals(intent.getAction())) {
			activity.deleteLocalInfo();
		}
	}
}
