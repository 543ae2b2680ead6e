/*
 * Callback that receives a screen index through its only method.
 */
package com.nd.hilauncherdev.framework.view;

public interface OnPositionChangedListener {
	void onPositionChanged(int whichScreen);
}
