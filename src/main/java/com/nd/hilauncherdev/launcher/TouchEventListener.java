/*
 * Declares callbacks for touch-down and touch-up motion events.
 */
package com.nd.hilauncherdev.launcher;

import android.view.MotionEvent;

public interface TouchEventListener {

	void onTouchUp(MotionEvent event);
	
	void onTouchDown(MotionEvent event);
}
