/*
 * Animation listener that hides the launcher's overlay view when an animation finishes; the start
 * and repeat callbacks do nothing.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.Launcher;

class HideAnimationListener implements Animation.AnimationListener {

	final MusicPopup owner;
	
    private final Launcher launcher;

    HideAnimationListener(MusicPopup popup, Launcher launcher) {
    	owner = popup;
    	this.launcher = launcher;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hide the overlay
    	launcher.getOverlayView().setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
