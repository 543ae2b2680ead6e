/*
 * Opens the app detail screen for a tapped row, passing the item and the activity's oneKeyType as
 * extras.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class DetailItemClickListener implements OnItemClickListener {
	final AppMarketSubjectDetailActivity activity;

	DetailItemClickListener(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views too; with one header, a tap on position 3 maps to
		// dataList index 2.
		position -= activity.listView.getHeaderViewsCount();
		AppMarketItem ami = (AppMarketItem) activity.dataList.get(position);
		Intent amaIntent = new Intent(activity.context, AppMarketAppDetailActivity.class);
		amaIntent.putExtra("extra_app_market_item", ami);
		amaIntent.putExtra("one_key_type", activity.oneKeyType);
		activity.context.startActivity(amaIntent);
	}
}
