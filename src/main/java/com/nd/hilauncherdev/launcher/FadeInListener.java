/*
 * Animation listener that, when the fade-in ends, makes the workspace banner visible and turns its
 * buttons back on; start and repeat events do nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener
{

    final WorkspaceBanner banner;

    FadeInListener(WorkspaceBanner workspaceBanner)
    {
        this.banner = workspaceBanner;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        banner.setVisibility(View.VISIBLE);
        banner.enableButtons();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
