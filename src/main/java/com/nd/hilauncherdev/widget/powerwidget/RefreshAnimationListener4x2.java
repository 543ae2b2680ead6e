/*
 * Drives a memory cleanup for the 4x2 widget from the rotation animation on its secondary button
 * icon. At the start it sets isRegistered and runs BatteryStatsRunnable4x2 in the background. That
 * runnable fills the shared message and clears the animation. At the end this listener clears the
 * flag, sends the message to the handler and hides the icon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

/**
 * Animation listener
 */
class RefreshAnimationListener4x2 implements Animation.AnimationListener {

    final RefreshClickListener4x2 refreshListener;
    private final Message message;

    RefreshAnimationListener4x2(RefreshClickListener4x2 refreshListener, Message message) {
        this.refreshListener = refreshListener;
        this.message = message;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Lets RefreshClickListener4x2 start a new cleanup.
        refreshListener.view.isRegistered = false;
        // Sends the shared message, which the background cleanup has filled before it ended the
        // animation.
        refreshListener.view.updateHandler.sendMessage(this.message);
        refreshListener.view.secondaryButtonIcon.setImageDrawable(null);
        refreshListener.view.secondaryButtonIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Not used
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set before the background work starts, so RefreshClickListener4x2 ignores clicks during
        // the cleanup.
        refreshListener.view.isRegistered = true;
        ThreadUtils.runInBackground(new BatteryStatsRunnable4x2(this, this.message));
    }
}
