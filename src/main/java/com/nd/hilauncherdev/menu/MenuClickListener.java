package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * The <code>OnClickListener</code> of the clean button, which starts cleaning
 * up the memory.
 */
class MenuClickListener implements View.OnClickListener {
	final RunningAppTopMenu controller;
	
	MenuClickListener(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		// 清理内存的统计
		StatisticsReporter.reportEvent(controller.launcher, 8008021);
		// The button stays disabled until the cleaner broadcast at the end of the color animation
		// re-enables it.
		controller.cleanButton.setEnabled(false);
		controller.colorBackground.scheduleAnimation();
		controller.fadeOut();
	}
}
