/*
 * Broadcast receiver bound to a LocalRingView; when the new-ring broadcast action arrives it calls
 * showLoading on that view and ignores every other action.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 有新下载的铃声时, 重新加载本地铃声
 */
class RingReceiver extends BroadcastReceiver {

	final LocalRingView view;

	RingReceiver(LocalRingView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Comparing with the literal first makes a null action simply fail the test.
		if ("com.nd.android.pandahome.newload.ring".equals(intent.getAction())) {
			view.showLoading();
		}
	}
}
