/*
 * Receives download broadcasts and routes each one to the matching market item in the second
 * result list. It then notifies that item's observers, so bound ResultViewHolder rows redraw their
 * buttons. Matching compares download_url with each item's path.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

import java.util.Iterator;
import java.util.List;

class DownloadProgressReceiver extends BroadcastReceiver {
	
	final SearchView searchView;

	DownloadProgressReceiver(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String url = intent.getStringExtra("download_url");
			if (url == null) {
				return;
			}
			
			List results = searchView.secondResultAdapter.getResults();
			if (results == null || results.size() == 0) {
				return;
			}
			
			ObservableAppInfo item = null;
			Iterator itemIterator = results.iterator();
			// The loop does not stop at a match, so among duplicates the last matching item wins.
			// Entries without an appMarketItem extra are skipped.
			while (itemIterator.hasNext()) {
				SearchResultItem entry = (SearchResultItem) itemIterator.next();
				ObservableAppInfo candidate = (ObservableAppInfo) entry.getExtra("appMarketItem");
				if (candidate != null && url.equals(candidate.getPath())) {
					item = candidate;
				}
			}
			
			if (item == null) {
				return;
			}
			
			// A missing state defaults to 6. Progress is read only for state 0; for example, state
			// 0 with progress 42 stores index 42.
			int status = intent.getIntExtra("state", 6);
			item.setStatus(status);
			if (status == 0) {
				int progress = intent.getIntExtra("progress", 0);
				item.setIndex(progress);
			}
			
			item.notifyObservers();
		} catch (Exception e) {
			// Any failure, such as a failed cast, is logged and the broadcast is dropped.
			Log.w("com.nd.hilauncherdev", (new StringBuilder()).append("DownloadReceiver.onReceive exception:")
					.append(e.toString()).toString());
		}		
	}

}
