/*
 * Starts the font search activity from the online detail tab bar. The context is cast to Activity
 * without a check, so the tab view must live in one.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.font.activity.FontSearchActivity;

class FontNetInfoSearchClick implements View.OnClickListener {
	final FontNetInfoTabView tabView;

	FontNetInfoSearchClick(FontNetInfoTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(tabView.context, FontSearchActivity.class);
		((Activity) tabView.context).startActivity(intent);
	}
}
