/*
 * Click handler that empties the EditText it was built with; nothing else in the activity changes.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.EditText;

class PatternEraseClickListener implements View.OnClickListener {
	
	final BatteryPatternActivity activity;
	
	private final EditText editText;
	
	PatternEraseClickListener(BatteryPatternActivity context, EditText editText) {
		this.activity = context;
		this.editText = editText;
	}

	public void onClick(View view) {
		
		
		editText.setText("");
	}

}
