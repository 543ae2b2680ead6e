/*
 * Reads the bar view's limit at tap time, not at construction, so once a non-negative limit is set
 * the tap no longer opens settings.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

/**
 * 点击时若取得的值小于0，则调用openSettingIfUnset
 */
class MonitorRetryClickListener implements View.OnClickListener {
    /**
     * Creates a new MonitorRetryClickListener instance.
     */
    MonitorRetryClickListener(NetTrafficMonitorView monitorView) {
    	this.monitorView = monitorView;
    }

    @Override
    public void onClick(View v) {
    	if(monitorView.barView.getLimit() < 0){
    		monitorView.openSettingIfUnset();
    	}
    }
    
    final NetTrafficMonitorView monitorView;
}
