/*
 * Restyles each category header when it is bound. It sets the divider drawable as the background,
 * and when the header view is a TextView it also sets a fixed blue text color and padding.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 绘制背景
 */
public class PromptPreferenceCategory extends PreferenceCategory{

	public PromptPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onBindView(View view) {
		// Calls the parent first so that its binding runs before these settings are applied.
		super.onBindView(view);
		
		//设置自定义背景
		view.setBackgroundResource(R.drawable.config_list_divider);
		
		//设置自定义文字颜色
		if(view instanceof TextView){
			TextView textView = (TextView) view;
			textView.setTextColor(Color.parseColor("#1e83de"));
			// The padding values are raw pixels, so their on-screen size varies with screen
			// density.
			textView.setPadding(23, 10, 0, 5);
		}
		
	}

}
