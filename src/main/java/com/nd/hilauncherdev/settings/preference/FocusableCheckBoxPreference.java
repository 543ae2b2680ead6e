/*
 * Check box preference that picks its row background each time its view is bound, choosing one of
 * two drawables based on the private focusable flag, which starts out false.
 */
package com.nd.hilauncherdev.settings.preference;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

/**
 * 复选框设置项，按 focusable 状态切换背景
 */
public class FocusableCheckBoxPreference extends CheckBoxPreference{

	private boolean focusable = false;
	
	public FocusableCheckBoxPreference(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public FocusableCheckBoxPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Set after super.onBindView, so this background replaces whatever the base binding
		// applied.
		if(this.focusable){
			view.setBackgroundResource(R.drawable.selectable_background_holo_dark);
		}else{
			view.setBackgroundResource(R.drawable.preference_memory_acceleration_background);
		}
		
	}

}
