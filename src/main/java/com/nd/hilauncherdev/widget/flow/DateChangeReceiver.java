/*
 * Updates the bar's label to the current month/day when the daily alarm broadcast arrives;
 * FlowWidgetView registers and unregisters it as it attaches and detaches.
 */
package com.nd.hilauncherdev.widget.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DateChangeReceiver extends BroadcastReceiver {
    final FlowWidgetView widget;

    DateChangeReceiver(FlowWidgetView flowWidget) {
        widget = flowWidget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(widget.dayChangeAction)){
        	widget.progressBar.setText(widget.getDateText());
        }
    }
}
