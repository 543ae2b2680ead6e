/*
 * Click handler that asks the owning BatteryPatternActivity to show its delete dialog; it changes
 * no data itself.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class PatternClearClickListener implements View.OnClickListener {
	
	final BatteryPatternActivity activity;
	
	PatternClearClickListener(BatteryPatternActivity context) {
		this.activity = context;
	}

	public void onClick(View view) {
		
		// 显示删除模式弹框
		activity.showDeleteDialog();
	}

}
