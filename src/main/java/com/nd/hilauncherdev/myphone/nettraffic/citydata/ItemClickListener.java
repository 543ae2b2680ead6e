/*
 * Row click handler: it reports the clicked item and the adapter's full list to the selection
 * callback and then dismisses the list dialog, so the callback runs while the dialog is still
 * showing.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final SelectAdapter adapter;
	private final SelectionCallback callback;
	private final CityItem item;

	ItemClickListener(SelectAdapter selectAdapter,
			SelectionCallback searchCallback, CityItem item2) {
		this.adapter = selectAdapter;
		this.callback = searchCallback;
		this.item = item2;
	}

	@Override
	public void onClick(View v) {
		this.callback.onSelect(item,adapter.items);
		adapter.dialog.dismiss();
	}

}
