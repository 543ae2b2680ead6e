/*
 * Runnable that sets the scene item's current icon on an image view. It reads item.icon only when
 * it runs, so the icon must be stored on the item before this task is posted; a null icon clears
 * the image.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.edit.menu.item.SceneItem;

/**
 * 加载主题背景图
 * 
 */
class ThemeImageApplyTask implements Runnable {

	final ThemeImageLoadTask loadTask;
	private final ImageView imageView;
	private final SceneItem item;

	ThemeImageApplyTask(ThemeImageLoadTask loadTask, ImageView imageView, SceneItem item) {
		this.loadTask = loadTask;
		this.imageView = imageView;
		this.item = item;
	}// end constructor

	public void run() {
		imageView.setImageDrawable(item.icon);
	}// end run

}// end class
