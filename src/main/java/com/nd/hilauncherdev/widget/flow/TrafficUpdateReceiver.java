/*
 * Applies traffic-update broadcasts to the widget. Today's wifi and GPRS amounts go through
 * formatFlow into their text views, and the bar percent from the progress extra is animated.
 */
package com.nd.hilauncherdev.widget.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TrafficUpdateReceiver extends BroadcastReceiver {
	final FlowWidgetView widget;

    TrafficUpdateReceiver(FlowWidgetView flowWidget) {
        widget = flowWidget;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(widget.trafficUpdateAction)){
			int percent = intent.getIntExtra("progress", 0);
			float wifiTrafficToday = intent.getFloatExtra("wifiToday", 0);
			float gprsTrafficToday = intent.getFloatExtra("gprsToday", 0);
			widget.wifiTrafficView.setText(FlowWidgetView.formatFlow(wifiTrafficToday));
			widget.gprsTrafficView.setText(FlowWidgetView.formatFlow(gprsTrafficToday));
			// animateTo restarts from zero, so it runs only when the percent changes; missing
			// extras read as 0.
			if(widget.lastProgress != percent){
				widget.progressBar.animateTo(percent, true);
				widget.lastProgress = percent;
			}
		}
	}}
