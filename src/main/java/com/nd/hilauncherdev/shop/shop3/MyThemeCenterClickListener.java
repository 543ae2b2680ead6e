package com.nd.hilauncherdev.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.MyThemeCenterMain;

/**
 * 我的主题界面
 * */
class MyThemeCenterClickListener implements View.OnClickListener {
	final ThemeShopV2MainActivity activity;
	
	/**
	 * 我的主题界面
	 * */
	MyThemeCenterClickListener(ThemeShopV2MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity, MyThemeCenterMain.class);
		// This screen is then finished, so back does not return to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
