/*
 * Applies a load result from RingListLoadThread to the online ring list views. Code -100 shows a
 * network-break toast and -1 shows the no-data view. Code 102 shows the list: when ringType is 2
 * it gives the category adapter the cached URL map, otherwise it appends ringItems to the ring
 * adapter.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome.hd.R;

class RingListHandler extends Handler {
	final RingListView ringListView;

	RingListHandler(RingListView ringListView) {
		this.ringListView = ringListView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -100:
			RingListView.showToast(this.ringListView.context,
					this.ringListView.context
							.getString(R.string.myphone_hint_network_break));
			break;
		case -1:
			this.ringListView.loadingView.setVisibility(View.GONE);
			this.ringListView.noDataView.setVisibility(View.VISIBLE);
			break;
		case 102:
			this.ringListView.loadingView.setVisibility(View.GONE);
			this.ringListView.noDataView.setVisibility(View.GONE);
			this.ringListView.listView.setVisibility(View.VISIBLE);
			if (this.ringListView.ringType == 2) {
				this.ringListView.categoryAdapter
						.setUrlMap(this.ringListView.ringCache);
				this.ringListView.categoryAdapter.notifyDataSetChanged();
			} else {
				this.ringListView.ringAdapter
						.addRings(this.ringListView.ringItems);
				this.ringListView.ringAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		// Every message, known or not, hides the wait layout and clears loadingMore so another
		// page can be requested.
		this.ringListView.waitLayout.setVisibility(View.GONE);
		this.ringListView.loadingMore = false;
	}
}
