/*
 * Network error panel inflated from a layout, whose error button gets a NetSettingsClickListener
 * bound to this view. Only the two-argument constructor inflates and binds; with the one-argument
 * constructor the view has no children and errorButton stays null.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;

public class NetErrorAndSettingView extends LinearLayout {
	Button errorButton;

	public NetErrorAndSettingView(Context context) {
		super(context);
	}

	public NetErrorAndSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		LayoutInflater.from(context).inflate(R.layout.myshop_wallpaper_neterror_setting, this, true);
		
		bindErrorButton();
	}


	private void bindErrorButton() {
		errorButton = (Button) findViewById(R.id.framework_viewfactory_err_btn);
		errorButton.setOnClickListener(new NetSettingsClickListener(this));
	}
}
