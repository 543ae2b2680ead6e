/*
 * Click handler that closes the owning BatteryPatternActivity by calling finish, with nothing
 * saved first.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class PatternCancelClickListener implements View.OnClickListener {
	
	final BatteryPatternActivity activity;
	
	PatternCancelClickListener(BatteryPatternActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		
		activity.finish();
	}

}
