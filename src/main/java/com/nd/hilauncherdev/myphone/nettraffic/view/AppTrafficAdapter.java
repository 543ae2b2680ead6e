/*
 * Adapts an owned list of ranked app items to grid cells that show each app's name and icon.
 * setItems refills that list. getView reuses or inflates a cell and fills its holder from the
 * entry's traffic record. It then looks up the package's application info, starts an icon load
 * when needed and attaches a listener that opens the app's detail screen.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

import java.util.ArrayList;

class AppTrafficAdapter extends BaseAdapter {

	final NetTrafficMonitorView monitorView;

	PackageManager packageManager;
	ArrayList items;

	public AppTrafficAdapter(NetTrafficMonitorView monitorView) {
		this.monitorView = monitorView;

		packageManager = monitorView.context.getPackageManager();

		items = new ArrayList();
	}

	public void setItems(ArrayList items) {
		// Copies the caller's entries into the adapter's own list, so later changes to the
		// argument list do not alter what is shown.
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (items == null || position <= 0 || position >= items.size() - 1)
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		AppViewHolder holder;
		if (v == null) {
			v = monitorView.inflater
					.inflate(R.layout.net_traffic_monitor_top_gridview_item,
							null);
			holder = new AppViewHolder();

			holder.itemLayout = v.findViewById(R.id.item_rl);
			holder.iconView = (ImageView) v.findViewById(R.id.net_item_icon);
			holder.pkgNameView = (TextView) v.findViewById(R.id.net_item_pkg);

			v.setTag(holder);
		} else {
			holder = (AppViewHolder) v.getTag();
		}

		// Each entry must be a RankedAppItem, or this cast throws.
		TrafficRecord appInfo = ((RankedAppItem) (items.get(position))).info;
		holder.info = appInfo;
		try {
			holder.info.applicationInfo = packageManager.getApplicationInfo(
					appInfo.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		holder.pkgNameView.setText(appInfo.appName);
		holder.iconView.setImageDrawable(appInfo.icon);

		// A failed lookup leaves applicationInfo as it was, so an icon load starts only while
		// iconLoaded is false and some lookup for this record has succeeded.
		if (!appInfo.iconLoaded && appInfo.applicationInfo != null)
			new IconLoadTask().execute(appInfo, monitorView.context
					.getPackageManager(), v);

		holder.itemLayout.setOnClickListener(new AppDetailClickListener(
				AppTrafficAdapter.this, appInfo));
		return v;
	}
}
