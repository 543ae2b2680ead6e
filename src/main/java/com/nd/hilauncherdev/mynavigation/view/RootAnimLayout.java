/*
 * Root layout of the navigation screen. It prepares an enter animation that fades in while scaling
 * from 70% to full size, and an exit fade-out, each lasting 500 ms.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * navigation界面的根layout
 *
 */
public class RootAnimLayout extends RelativeLayout {

    private AnimationSet enterAnimation;
    private Animation exitAnimation;

    public RootAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public RootAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        // true makes the set's children share its interpolator, and setDuration on the set applies
        // to both children.
        enterAnimation = new AnimationSet(true);

        Animation alphaAnim = new AlphaAnimation(0f, 1f);
        // With six arguments the pivot is given in absolute pixels, so 0.5f places it near the
        // view's top-left corner rather than its center.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.7f, 1f, 0.7f, 1f, 0.5f, 0.5f);
        enterAnimation.addAnimation(alphaAnim);
        enterAnimation.addAnimation(scaleAnim);
        enterAnimation.setDuration(500);

        exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
