/*
 * Main-thread handler that switches the local font list between its list state (code 1) and its
 * empty state (code -2).
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FontLocalViewHandler extends Handler {
	final FontLocalView localView;

	FontLocalViewHandler(FontLocalView localView) {
		this.localView = localView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			localView.loadingView.setVisibility(View.GONE);
			localView.emptyView.setVisibility(View.GONE);
			localView.listView.setVisibility(View.VISIBLE);
			localView.adapter.notifyDataSetChanged();
			break;
		case -2:
			localView.emptyView.setVisibility(View.VISIBLE);
			localView.loadingView.setVisibility(View.GONE);
			localView.listView.setVisibility(View.GONE);
			break;
		}
		// Runs for every message, including unknown codes, so the loading flag is cleared even
		// when no view changes.
		localView.loading = false;
	}
}
