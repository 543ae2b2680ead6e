/*
 * Animation listener that sets the given view to INVISIBLE when the fade-out ends, so it keeps its
 * layout space; start and repeat events do nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener
{

    final View banner;

    FadeOutListener(View workspacebanner)
    {
        this.banner = workspacebanner;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        banner.setVisibility(View.INVISIBLE);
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
