package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;

public final class WidgetRefreshBroadcaster {
	public WidgetRefreshBroadcaster() {
	}

	public static void sendRefreshBroadcast(Context context, int actionType) {
		Intent localIntent = new Intent();
		localIntent.setAction("com.nd.weather.hd.appwidget.refresh");
		// 32 is FLAG_INCLUDE_STOPPED_PACKAGES, so receivers in stopped apps still get the refresh.
		localIntent.addFlags(32);
		localIntent.putExtra("ref_action", actionType);
		context.sendBroadcast(localIntent);
	}
}
