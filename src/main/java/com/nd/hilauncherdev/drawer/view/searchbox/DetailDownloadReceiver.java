/*
 * Broadcast receiver that keeps a HotwordDetailInfoView in step with download broadcasts, acting
 * only on those whose download_url matches the view's app item.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DetailDownloadReceiver extends BroadcastReceiver {
	
	final HotwordDetailInfoView view;

	DetailDownloadReceiver(HotwordDetailInfoView view) {
	    this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Broadcasts without a URL, or for another app, are ignored.
			String url = intent.getStringExtra("download_url");
			if (url == null) {
				return;
			} else if (url.equals(this.view.appItem.getDownloadUrl())) {
				// A missing state extra counts as 6 and a missing progress as 0; the item's state
				// is stored before the view redraws.
				int status = intent.getIntExtra("state", 6);
				this.view.appItem.setState(status);
				int progress = intent.getIntExtra("progress", 0);
				this.view.updateState(status, progress);
			}
		} catch (Exception e) {
			// Any exception is logged and the broadcast is dropped.
			Log.w("com.nd.hilauncherdev", (new StringBuilder()).append("DownloadReceiver.onReceive exception:")
					.append(e.toString()).toString());
		}		
	}

}
