/*
 * Toggles one app's lock choice when its row is tapped, keeping the row checkbox, the activity's
 * dataMap and selectedItems in step. Nothing is stored until LockSaveListener runs.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class LockItemClickListener implements View.OnClickListener {
	final LockAppAdapter adapter;
	private final AppInfo app;
	private final LockItemHolder holder;

	LockItemClickListener(LockAppAdapter adapter, AppInfo app, LockItemHolder holder) {
		this.adapter = adapter;
		this.app = app;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Membership in dataMap decides which way to toggle. Only the key matters; the stored
		// value is always true.
		if (this.adapter.activity.dataMap.containsKey(this.app.packageName)) {
			this.holder.checkBox.setChecked(false);
			this.adapter.activity.dataMap.remove(this.app.packageName);
			this.adapter.activity.selectedItems.remove(this.app.packageName);
		} else {
			this.holder.checkBox.setChecked(true);
			this.adapter.activity.dataMap.put(this.app.packageName, Boolean.valueOf(true));
			this.adapter.activity.selectedItems.add(this.app.packageName);
		}

	}
}
