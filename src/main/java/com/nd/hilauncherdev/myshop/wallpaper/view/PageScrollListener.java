/*
 * Callback that receives a scroll amount as an int.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

public interface PageScrollListener {
	
	void onScrolled(int scrolled);
	
}
