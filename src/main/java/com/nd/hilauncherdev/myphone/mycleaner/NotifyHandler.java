/*
 * Does the UI-thread work for the notification screen. Message 1, sent after a scan, hides the
 * loading view and shows either the list through a new NotifyListAdapter or, without permission,
 * the no-root view. Message 2, sent when a listed package is removed, shows the progress dialog
 * and reloads. Message 1 dismisses the progress dialog in both branches.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.safecenter.NotifyListAdapter;

class NotifyHandler extends Handler {
	final MyCleanerNotifyActivity activity;

	NotifyHandler(MyCleanerNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 1:
        	this.activity.loadingView.setVisibility(View.GONE);
        	if (this.activity.hasPermission) {
        		// An empty result shows the no-data view, and a non-empty one hides it again in
        		// case an earlier load had shown it.
        		if (this.activity.notifyItems.size() == 0) {
        			this.activity.noDataView.setVisibility(View.VISIBLE);
        		} else {
        			this.activity.noDataView.setVisibility(View.GONE);
        		}
                // A new adapter is built on every message 1 and kept in activity.adapter, rather
                // than refreshing the old one.
                this.activity.adapter = new NotifyListAdapter(this.activity.context, this.activity.notifyItems);
                this.activity.listView.setAdapter(this.activity.adapter);
        	} else {
        		this.activity.noRootView.setVisibility(View.VISIBLE);
        	}
            this.activity.progressDialog.dismiss();
            return;
        case 2:
        	this.activity.progressDialog.show();
        	this.activity.loadNotifications();
        	return;
        default:
        }
    }
}
