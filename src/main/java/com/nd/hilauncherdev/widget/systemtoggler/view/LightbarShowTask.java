/*
 * Posted to the main view's idle queue so its lightbar becomes visible once more than fifteen
 * switches load.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

class LightbarShowTask implements Runnable{

	final SystemSwitchMainView mainView;
	
	LightbarShowTask(SystemSwitchMainView mainView){
		this.mainView = mainView;
	}
	@Override
	public void run() {
		mainView.lightbar.setVisibility(View.VISIBLE);
	}
}
