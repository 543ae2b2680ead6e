/*
 * Handler that reacts the same way to any message. It hides the other-list loading view and
 * dismisses the progress dialog. It builds a new SongListAdapter over mediaRings for slot 1 and
 * binds it, with category 1, to the player.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoadedHandler extends Handler {
	
	final NdRingActivity activity;

	LoadedHandler(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.otherLoadingView.setVisibility(View.GONE);
		activity.otherList.setVisibility(View.VISIBLE);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.listAdapters[1] = new SongListAdapter(activity.mediaRings, activity, activity.isMainMode);
		activity.otherList.setAdapter(activity.listAdapters[1]);
		activity.player.bindAdapter(activity.listAdapters[1]);
		activity.player.setSource(activity.ringCategories[1]);
		// scanReceiver must be registered when this runs, since Android throws
		// IllegalArgumentException when unregistering a receiver that is not registered.
		activity.unregisterReceiver(activity.scanReceiver);
		activity.needsRefresh = true;
	}
}
