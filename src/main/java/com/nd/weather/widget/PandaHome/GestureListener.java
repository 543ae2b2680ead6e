/*
 * Receiver that hands every broadcast to the widget view's handleRefresh with code 8, passing the
 * context and intent on unchanged.
 */
package com.nd.weather.widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SD卡装上或卸下时，日历程序可能随之出现或消失：让小部件重新载入
 */
final class GestureListener extends BroadcastReceiver {
	final PandaWidgetView owner;

	GestureListener(PandaWidgetView view) {
		owner = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.handleRefresh(context, intent, 8);
	}
}
