/*
 * Handles the online refresh broadcast, which LocalRingHandler sends after loads and deletes. It
 * takes the static LocalRingView.selectedItems as the removed rings and sets the path of each
 * matching ring in the data store back to its URL. It then notifies the tab adapter for ringType 0
 * or 1.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.myring.model.RingItem;

class RingListRefreshReceiver extends BroadcastReceiver {
	final RingListView ringListView;

	RingListRefreshReceiver(RingListView ringListView) {
		this.ringListView = ringListView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.nd.android.pandahome.refresh.online")) {
			this.ringListView.items = LocalRingView.selectedItems;
			
			if (this.ringListView.items != null
					&& this.ringListView.items.size() > 0)
				for (RingItem downloadRing : this.ringListView.dataStore
						.getItems()) {
					// The match uses List.contains, so it depends on RingItem's equals.
					if (this.ringListView.items.contains(downloadRing)) {
						downloadRing.setPath(downloadRing.getUrl());
					}
				}
			if (this.ringListView.ringType == 1) {
				RingTabView.ringAdapters[1]
						.notifyDataSetChanged();
			}
			if (this.ringListView.ringType == 0)
				RingTabView.ringAdapters[0]
						.notifyDataSetChanged();
		}
	}
}
