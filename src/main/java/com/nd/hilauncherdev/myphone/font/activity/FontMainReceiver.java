/*
 * Turns the broadcasts that FontMainActivity registers into work. Four actions only post a handler
 * code: update-local posts 1, load-local posts 4, update-net posts 2 and update-main posts 3.
 * Extract-finish refreshes the local adapter directly and may drop a cached name. The font-style
 * action stores a path and is then re-sent as update-main.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

class FontMainReceiver extends BroadcastReceiver {
	final FontMainActivity activity;

	FontMainReceiver(FontMainActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.nd.android.action.ACTION_UPDATE_LOCAL_INFO".equals(action)) {
			activity.handler.sendEmptyMessage(1);
		} else if ("com.nd.android.action.ACTION_ECTRACT_FINISH_STATE".equals(action)) {
			activity.localView.refreshAdapter();
			//移除缓存的名字res
			long resId = intent.getLongExtra("resId",-1L);
			// -1 is the default when the intent has no "resId" extra, so a cached name is removed
			// only when the sender supplies an id.
			if (-1 != resId)
				FontStateHolder.getInstance().removeName(resId);
		} else if ("com.nd.android.action.ACTION_LOAD_LOCAL_INFO".equals(action)) {
			activity.handler.sendEmptyMessage(4);
		} else if ("com.nd.android.action.ACTION_UPDATE_NET_INFO".equals(action)) {
			activity.handler.sendEmptyMessage(2);
		} else if ("com.nd.android.action.ACTION_UPDATE_MAIN_STATE".equals(action)) {
			activity.handler.sendEmptyMessage(3);
		}else if("nd.panda.action.internal.ACTION_GET_FONT_STYLE_TO_FONT_VIEW".equals(action)){
			String defaultFontStylePath = intent.getStringExtra("defaultFontStylePath");
			FontStateHolder.getInstance().setCurrentQuery(defaultFontStylePath);
			// The received intent, extras included, is renamed and sent again as update-main. This
			// receiver also handles update-main, so the re-send ends in code 3, a full refresh
			// with the new query already stored.
			intent.setAction("com.nd.android.action.ACTION_UPDATE_MAIN_STATE");
			activity.sendBroadcast(intent);
		}
	}
}
