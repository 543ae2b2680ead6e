/*
 * Tracks TopMenuColorBackground's cleaning animation. animationDone is false while the animation
 * runs and becomes true at its end, when the freed-memory toast shows and two broadcasts go out.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.view.animation.Animation;

class TopMenuCleanerAnimationListener implements Animation.AnimationListener {
	final TopMenuColorBackground topMenu;
	
	TopMenuCleanerAnimationListener(TopMenuColorBackground topMenu) {
		this.topMenu = topMenu;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		topMenu.animationDone = false;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The first broadcast makes MenuSwitchToggleReceiver call refreshBackground, and the
		// second makes it call enableButton.
		topMenu.animationDone = true;
		topMenu.showFreedMemoryToast();
		// 清理完毕后，刷新任务管理器
		topMenu.getContext().sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
		// 清理完毕后，恢复按钮
		topMenu.getContext().sendBroadcast(new Intent("com.nd.top_menu.cleaner"));
	}
}
