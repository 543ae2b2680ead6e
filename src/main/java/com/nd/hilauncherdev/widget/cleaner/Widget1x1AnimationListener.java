/*
 * Reacts to the start and end of an animation on a CleanerWidget1x1: the sector view is hidden
 * while it runs, and at the end the hint image gives way to the sector view, the click area is
 * re-enabled, the result is shown and a refresh broadcast is sent.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class Widget1x1AnimationListener implements Animation.AnimationListener {

    final CleanerWidget1x1 widget;

    Widget1x1AnimationListener(CleanerWidget1x1 widget) {
        this.widget = widget;
    }

    public void onAnimationEnd(Animation animation) {
        widget.hintImage.setVisibility(View.GONE);
        widget.hintImage.invalidate();
        widget.sectorView.setVisibility(View.VISIBLE);
        widget.clickArea.setEnabled(true);
        widget.showResult(true);
        widget.getContext().sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
    }


    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        widget.sectorView.setVisibility(View.GONE);
    }

}
