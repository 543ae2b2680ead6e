/*
 * Receives message 1, which BootScanTask posts after it loads boot receivers. On the handler's
 * thread it hides the loading view, shows the empty view when nothing was found, and hands the
 * result to the boot adapter.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class BootHandler extends Handler {
	
	final MyCleanerBootActivity activity;

	BootHandler(MyCleanerBootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
            	this.activity.loadingView.setVisibility(View.GONE);
                // bootItems is a map whose allow and forbid entries are lists. A null map, or both
                // lists empty, counts as no data. A non-null map must hold both keys.
                if (this.activity.bootItems == null || (((List) this.activity.bootItems.get("allow")).size() == 0
                		&& ((List) this.activity.bootItems.get("forbid")).size() == 0)) {
                	this.activity.emptyView.setVisibility(View.VISIBLE);
                }
                this.activity.bootAdapter.setData(this.activity.bootItems);
                this.activity.bootAdapter.notifyDataSetChanged();
                // shouldNotify is set only after the adapter holds the new data.
                this.activity.shouldNotify = true;
            default:
            	break;
        }
    }
}
