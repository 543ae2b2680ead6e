/*
 * Animation listener that takes a hotword tag's text view out of both interaction and layout once
 * its animation finishes; start and repeat events are ignored.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class HideAfterAnimationListener implements Animation.AnimationListener {
    final NavigationHotwordCloudView cloudView;
    private final TextView target;

    HideAfterAnimationListener(NavigationHotwordCloudView navigationHotwordCloudView, TextView textView) {
        this.cloudView = navigationHotwordCloudView;
        this.target = textView;
    }

    public void onAnimationEnd(Animation animation) {
        // Clearing the listener and turning off clickability means the hidden tag keeps no click
        // listener reference and cannot fire a click.
        this.target.setOnClickListener(null);
        this.target.setClickable(false);
        // GONE, so the tag also stops taking layout space.
        this.target.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
