/*
 * Toggles one app's selection when its row is clicked, keeping the check box, the activity's
 * appInfoMap and its allAppList in step.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class CleanLockItemClickListener implements View.OnClickListener
{
	private final CleanLockItem item;
	private final CleanLockViewHolder holder;
	
	
	CleanLockItemClickListener(CleanLockAdapter adapter, CleanLockItem item, CleanLockViewHolder holder)
	{
		this.adapter = adapter;
		
		this.item = item;
		this.holder = holder;
	}
	
	final CleanLockAdapter adapter;
	
	@Override
	public void onClick(View v) {
		// Membership in appInfoMap alone decides whether this click clears or selects the app;
		// allAppList is changed the same way in the same branch.
		if (adapter.activity.appInfoMap.containsKey(item.packageName)) {
			this.holder.checkBox.setChecked(false);
			adapter.activity.appInfoMap.remove(this.item.packageName);
			adapter.activity.allAppList.remove(this.item.packageName);
		} else {
			this.holder.checkBox.setChecked(true);
			adapter.activity.appInfoMap.put(this.item.packageName, true);
			adapter.activity.allAppList.add(this.item.packageName);
		}
	}
}
