package com.nd.hilauncherdev.launcher;

import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener
{

    final WorkspaceBanner banner;

    FadeOutListener(WorkspaceBanner workspacebanner)
    {
        this.banner = workspacebanner;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        banner.setVisibility(4);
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
