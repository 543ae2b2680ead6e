/*
 * Row click handler that starts the activity for a result item's intent.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class LaunchItemClickListener implements View.OnClickListener {
	
	final SearchResultAdapter adapter;
	private final SearchResultItem item;

	LaunchItemClickListener(SearchResultAdapter adapter, SearchResultItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Any failure to start it, such as no matching activity, is printed and the click does
		// nothing.
		try {
			adapter.searchView.getContext().startActivity(this.item.getIntent());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
