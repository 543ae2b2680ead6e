/*
 * Runnable that starts the drawer icon animation on a sliding-view app icon, creating the
 * Animation from the sliding view's context.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.animation.Animation;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.sort.DrawerAnimations;

class SlidingIconAnimationTask implements Runnable {

    final DrawerSlidingView slidingView;

    private final AppDrawerIconMaskTextView iconView;


    SlidingIconAnimationTask(final DrawerSlidingView sv, final AppDrawerIconMaskTextView fiv) {
        this.slidingView = sv;
        this.iconView = fiv;

    }


    @Override
    public void run() {
        Animation iconAnimation = DrawerAnimations.createAnimation(slidingView.getContext());
        // DrawerAnimations may return null, and in that case the icon is left unanimated.
        if (iconAnimation != null) {
            iconView.startAnimation(iconAnimation);
        }
    }


}
