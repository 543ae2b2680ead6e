/*
 * Redraws live desktop icons from system broadcasts. A time or date change refreshes the calendar
 * icon. A battery change refreshes the battery icon, with the battery Intent passed on to the
 * renderer.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.app.DateBatteryWidgetRenderer;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class DynamicIconReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    DynamicIconReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast received is logged at error level under this tag, and each handled
        // action is logged again after its refresh.
        Log.e("DynamicIconRefreshReceiver", "DynamicIconRefreshReceiver.onReceive");

        // Time and date changes share one branch because either one can make the shown date out of
        // date.
        if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)
                || intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            // 刷新日期图标
            DateBatteryWidgetRenderer.getInstance().refreshCalendarIcon(receivers.launcher);

            Log.e("DynamicIconRefreshReceiver", intent.getAction());

        } else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // 刷新电池图标
            DateBatteryWidgetRenderer.getInstance().refreshBatteryIcon(
                    receivers.launcher, intent);

            Log.e("DynamicIconRefreshReceiver", intent.getAction());
        }
    }

}
