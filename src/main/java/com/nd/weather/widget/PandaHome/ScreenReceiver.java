/*
 * Turns time, screen and widget-refresh broadcasts into refresh types for handleRefresh. While the
 * screen is off, time changes map to -1, which handleRefresh ignores. Screen-on maps to 50 for an
 * immediate refresh.
 */
package com.nd.weather.widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenReceiver extends BroadcastReceiver {
    final PandaWidgetView owner;
    protected boolean screenOff = false;
	ScreenReceiver(PandaWidgetView view) {
		owner = view;
	}
	@Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        try {
        	String mAction = intent.getAction();
    		int refType = -1;
    		if (Intent.ACTION_TIME_TICK.equals(mAction)
    				|| Intent.ACTION_TIMEZONE_CHANGED.equals(mAction)
    				|| Intent.ACTION_DATE_CHANGED.equals(mAction)
    				|| Intent.ACTION_TIME_CHANGED.equals(mAction)) {
    			refType = screenOff ? -1
    					: 2;
    		} else if ("com.nd.weather.hd.appwidget.refresh".equals(mAction)) {
    			// The type comes from the ref_action extra, for example 8 from requreWidgetReload,
    			// and defaults to 0 when absent.
    			refType = intent.getIntExtra(
    					"ref_action", 0);
            } else if (Intent.ACTION_SCREEN_OFF.equals(mAction)) {
            	// Screen-off only records the state; its type stays -1.
            	screenOff = true;
            } else if (Intent.ACTION_SCREEN_ON.equals(mAction)) {
            	screenOff = false;
            	refType = 50;
            }
    		
    		owner.handleRefresh(context, intent, refType);
        } catch (Exception e) {
        }

	}

}
