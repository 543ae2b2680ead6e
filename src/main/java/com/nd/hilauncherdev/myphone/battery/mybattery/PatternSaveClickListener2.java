/*
 * Click handler for the pattern screen's confirm button. After it reports a statistics event with
 * the pattern id, it saves the pattern in edit mode or applies it otherwise, then closes the
 * activity.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.EditText;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;

class PatternSaveClickListener2 implements View.OnClickListener {
	
	final BatteryPatternActivity activity;

	private final EditText editText;
	
	PatternSaveClickListener2(BatteryPatternActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public void onClick(View view) {
		
		// 使用模式打点
		StatisticsReporter.report(activity.context, 3040913, String.valueOf(activity.pattern.id));
		
		// If savePattern returns false, the method returns before finish and the screen stays
		// open.
		if(activity.editMode) {
			
			// 保存模式
			if(!activity.savePattern(editText, true)) return;
			
		} else {
			
			// 应用模式
			PatternManager.getInstance(activity.context).applyPattern(activity.pattern.id);
		}
		
		activity.finish();
	}

}
