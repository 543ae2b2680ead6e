/*
 * Handles the close button of WallPaperOhterActivity by finishing that activity when clicked.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 
 * 类描述：其它壁纸页面关闭按钮事件监听器
 */
class WallPaperOtherCloseClickListener implements View.OnClickListener{
	final WallPaperOhterActivity activity;
	
	WallPaperOtherCloseClickListener(WallPaperOhterActivity  activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
