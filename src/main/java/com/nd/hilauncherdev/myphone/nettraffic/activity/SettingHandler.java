/*
 * Carries refresh requests from SettingReceiver onto this handler's thread. Message 1 refreshes
 * the used traffic text, and message 2 redraws the flow window checkbox from "start_flow_win",
 * which defaults to unchecked.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

class SettingHandler extends Handler {

	SettingHandler(NetFlowSettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 1) {
			activity.refreshUsedText();
		}
		if (message.what == 2) {
			boolean started = TrafficPrefs.getInstance(activity.context).getBoolean("start_flow_win", false);
			activity.flowWinStartedImg.setImageResource(started ? R.drawable.checkbox_checked: R.drawable.checkbox_unchecked);
		}
	}

	final NetFlowSettingActivity activity;
}
