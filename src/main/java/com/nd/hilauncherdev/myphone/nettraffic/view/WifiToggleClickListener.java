/*
 * When the view's root check passes, flips an app's wifi flag in the firewall list and passes the
 * new value for that uid to setItemFlag. It then marks the view for refresh, clears selectedIndex
 * and redraws the list.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

class WifiToggleClickListener implements View.OnClickListener { // wifi状态设置

	final FirewallAdapter adapter;

	WifiToggleClickListener(FirewallAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.view.checkRoot()) {
			this.adapter.view.needsRefresh = true;
			RankingItemHolder holder = (RankingItemHolder) v.getTag();
			holder.appInfo.wifiSelected = !holder.appInfo.wifiSelected;
			this.adapter.view.setItemFlag(holder.appInfo.uid, 2, holder.appInfo.wifiSelected);
			this.adapter.view.selectedIndex = -1;
			this.adapter.notifyDataSetChanged();
		}
	}
}
