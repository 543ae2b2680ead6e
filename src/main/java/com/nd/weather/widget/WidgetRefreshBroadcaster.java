/*
 * Broadcasts the widget refresh action with the given code in the ref_action extra, so any
 * receiver registered for that action can redraw.
 */
package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;

public final class WidgetRefreshBroadcaster {
	public WidgetRefreshBroadcaster() {
	}

	public static void sendRefreshBroadcast(Context context, int actionType) {
		Intent intent = new Intent();
		intent.setAction("com.nd.weather.hd.appwidget.refresh");
		// Receivers in stopped apps still get the refresh.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra("ref_action", actionType);
		context.sendBroadcast(intent);
	}
}
