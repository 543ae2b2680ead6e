/*
 * Reacts to a package-install broadcast by dropping the installed widget from its category tab in
 * the shop activity. WidgetPrefs maps the identifier to a category index. Within that tab the
 * receiver removes matching items from the manager and the list, refreshes the badge count and the
 * adapter, and swaps to the header view when the list becomes empty. Every per-tab array on the
 * activity is indexed by the same category index.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;

/**
 * 监听程序安装事件的广播接收者，监听到有新程序安装后，更新列表状态
 */
class PackageInstallReceiver extends BroadcastReceiver {

	final WidgetShopActivity activity;

	PackageInstallReceiver(WidgetShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String identifier = intent.getStringExtra("install_packname");
		int index = WidgetPrefs.getInstance().consumeExtraValue(identifier);
		// selectedIndex is written even when the index is -1; in that case no list or view is
		// touched.
		activity.selectedIndex = index;
		if (index != -1) {
			for (int i = 0; i < activity.itemLists.get(index).size(); ++i) {
				if (activity.itemLists.get(index).get(i).getIdentifier().equals(identifier)) {
					activity.manager.removeIdentifier(activity.itemLists.get(index).get(i).getIdentifier());
					int count = activity.manager.getCount();
					activity.setBadgeCount(count);
					//同时更新网络拉取列表
					activity.itemLists.get(index).remove(i);
					activity.adapters[index].notifyDataSetChanged();
					// When the last item of the tab is removed, only the header stays visible and
					// the loading, grid and footer views are hidden.
					if (activity.itemLists.get(index).size() == 0) {
						activity.headerViews[index].setVisibility(View.VISIBLE);
						activity.loadingViews[index].setVisibility(View.GONE);
						activity.gridViews[index].setVisibility(View.GONE);
						activity.footerLayouts[index].setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
