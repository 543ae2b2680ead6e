/*
 * Tracks wifi and mobile connection states from connectivity broadcasts. It shows or hides the
 * hotword cloud box title in the search activity's web tab, then asks the activity to refresh its
 * popup layout.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

class NetworkStateReceiver extends BroadcastReceiver {
	final SearchActivity searchActivity;
	
	/**
	 * Both states persist between broadcasts and stay null until a NetworkInfo of that type is
	 * returned. A later missing NetworkInfo keeps the previous value.
	 */
	NetworkInfo.State wifiState = null;
	NetworkInfo.State mobileState = null;
	
	NetworkStateReceiver(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetworkInfo != null) {
				wifiState = wifiNetworkInfo.getState();
			}
			NetworkInfo mobileNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetworkInfo != null) {
				mobileState = mobileNetworkInfo.getState();
			}
			// The status text is shown while exactly one of wifi and mobile is connected
			TextView textView = searchActivity.webTab.getHotwordCloudBox().getTitleView();
			// When both networks are connected, no branch changes the title, so it keeps its
			// earlier visibility; it is hidden only when neither is connected. For example, wifi
			// CONNECTED with mobile DISCONNECTED fails the first test, passes the second and shows
			// the title.
			if (mobileState != null && NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED == mobileState) {
				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
				}
			} else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState
					&& NetworkInfo.State.CONNECTED != mobileState) {
				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
				}
			} else {
				if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState
						&& textView != null) {
					textView.setVisibility(View.GONE);
				}
			}
			searchActivity.refreshPopupLayout();
		}
	}
}
