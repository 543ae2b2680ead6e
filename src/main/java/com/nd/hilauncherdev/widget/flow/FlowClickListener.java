/*
 * Handles clicks on the flow widget by opening FlowMonitoringActivity from the widget's context.
 * NEW_TASK is set because that context need not be an Activity.
 */
package com.nd.hilauncherdev.widget.flow;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity;

class FlowClickListener implements View.OnClickListener {
    final FlowWidgetView widget;

    FlowClickListener(FlowWidgetView flowWidget) {
        widget = flowWidget;
    }

    public void onClick(View v) {
    	// 进入流量监控界面
		Intent it= new Intent(widget.context, FlowMonitoringActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		widget.context.startActivity(it);
    }
}
