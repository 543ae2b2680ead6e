/*
 * Toggles one row's item in the adapter's shared selectedItems on each click and mirrors the new
 * state on that row's checkbox, so list and checkbox stay in step without redrawing the list.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.cache.AppLeftItem;

class ItemClickListener implements View.OnClickListener {

	private final AppLeftItem item;
	private final ViewHolder holder;
	
	final CleanItemAdapter adapter;
	
	ItemClickListener(CleanItemAdapter adapter, AppLeftItem item, ViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		if(adapter.selectedItems.contains(this.item)) {
			adapter.selectedItems.remove(this.item);
			this.holder.checkBox.setChecked(false);
		}
		else {
			adapter.selectedItems.add(this.item);
			this.holder.checkBox.setChecked(true);
		}
	}

}
