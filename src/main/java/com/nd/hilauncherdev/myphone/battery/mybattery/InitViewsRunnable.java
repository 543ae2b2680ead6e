/*
 * Sets up the two tabs with the manage and portect panels, then hides the given view. It reads the
 * trickle state into isFirstLoad and selects tab 1 when that state is true, otherwise tab 0.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;

class InitViewsRunnable implements Runnable
{
	final MyBatteryActivity activity;
	private final View view;
	
	InitViewsRunnable(MyBatteryActivity activity, View view)
	{
		this.activity=activity;
		this.view = view;
	}
	
	public void run()
	{
		this.activity.frameView.setTabs(new String[] { this.activity.context.getString(R.string.battery_core_string_2),
				this.activity.context.getString(R.string.battery_core_string_3) }, new View[] {
				this.activity.managePanel, this.activity.portectPanel });
		// The passed view is hidden only after the tabs and their panels are in place.
		view.setVisibility(View.GONE);

		// isRegistered is not updated here, so the next battery broadcast compares its state
		// against the older value.
		this.activity.isFirstLoad = BatteryService.isTrickle(this.activity.context);
		this.activity.frameView
				.selectTab(!this.activity.isFirstLoad ? 0
						: 1);
	}
}
