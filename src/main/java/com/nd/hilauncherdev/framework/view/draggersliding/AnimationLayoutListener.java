/*
 * Commits a view's final position once a LayoutTranslateAnimation ends. The animation stores the
 * target left and top, and the listener holds the fixed width and height, so the view's new bounds
 * are built from both.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;
import android.view.animation.Animation;

public class AnimationLayoutListener implements Animation.AnimationListener {
    final DraggerLayout layout;

    private View view;

    private int width;

    private int height;

    public AnimationLayoutListener(DraggerLayout layout, View view, int width,
            int height) {
        this.layout = layout;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LayoutTranslateAnimation trans = (LayoutTranslateAnimation) animation;
        if (view.getVisibility() != View.GONE) {
            float left = trans.left;
            float top = trans.top;
            view.clearAnimation();
            view.layout((int) left, (int) top, (int) left + width, (int) top + height);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
