/*
 * Forwards a click on the start button to the sliding view's callback through onResultClick, and
 * does nothing when no callback has been set.
 */
package com.nd.hilauncherdev.webconnect.versionupdate.view;

import android.view.View;

/**
 * 滑动View按钮点击监听器
 * 
 */
class SlidingViewClickListener implements View.OnClickListener {

	final VersionUpdateSlidingView slidingView;
	
	SlidingViewClickListener(VersionUpdateSlidingView slidingView){
		this.slidingView = slidingView;
	}
	
	@Override
	public void onClick(View v) {
		if(slidingView.callback != null){
			slidingView.callback.onResultClick();
		}
	}

}
