/*
 * Handles a click on the floating window's network-type image. It hides the image, stores
 * start_flow_win as false, calls FlowServiceHelper.refreshService and broadcasts flowCloseAction.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetFlowSettingActivity;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowServiceHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

class FloatWindowClickListener implements View.OnClickListener {

	final NetTrafficBytesFloatService service;
	
	FloatWindowClickListener(NetTrafficBytesFloatService service) {
		this.service = service;
	}
	
	@Override
	public void onClick(View v) {
		if(service.netTypeImage.isShown()){
    		service.netTypeImage.setVisibility(View.INVISIBLE);
    	}
    	// Written before the refresh call, so a later read of start_flow_win, including the one in
    	// onStartCommand, finds the window turned off.
    	TrafficPrefs.getInstance(service.getBaseContext()).putBoolean("start_flow_win", false);
		FlowServiceHelper.refreshService(service.getBaseContext());
    	service.sendBroadcast(new Intent(NetFlowSettingActivity.flowCloseAction));
	}
}
