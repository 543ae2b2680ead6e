/*
 * Runs on the handler's thread once LockAppLoader posts. For any message it sorts pendingItems in
 * place with AppLockComparator, installs a new LockAppAdapter over that list and hides the loading
 * view; msg.what is not checked.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

class LockHandler extends Handler {
	
	final MyCleanerLockActivity activity;

	LockHandler(MyCleanerLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Collections.sort(this.activity.pendingItems, new AppLockComparator(this.activity));
		this.activity.listView.setAdapter(new LockAppAdapter(this.activity, this.activity.context, this.activity.pendingItems));
		this.activity.loadingView.setVisibility(View.GONE);
	}
}
