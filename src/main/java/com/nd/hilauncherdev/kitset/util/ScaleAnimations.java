/*
 * Builds an AnimationSet holding a single ScaleAnimation whose pivot is a fraction of the parent's
 * size, with an optional interpolator and listener.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * 缩放效果工具类
 *
 */
public class ScaleAnimations {

    /**
     * Same as the full overload, with no listener attached.
     */
    public static AnimationSet createScaleAnimationSet(float fromX, float toX, float fromY, float toY, float pivotX,
            float pivotY, int duration, Interpolator interpolator) {
        return createScaleAnimationSet(fromX, toX, fromY, toY, pivotX, pivotY, duration, interpolator, null);

    }

    /**
     * 创建缩放效果集合
     * @param fromX Animation开始的时候控件在X轴的尺寸大小
     * @param toX Animation结束的时候控件在X轴的尺寸大小
     * @param fromY Animation开始的时候控件在Y轴的尺寸大小
     * @param toY Animation结束的时候控件在Y轴的尺寸大小
     * @param pivotX 相对父控件换算后X轴中心点坐标(取值0-1)
     * @param pivotY 相对父控件换算后Y轴中心点坐标(取值0-1)
     * @param duration 动画持续时间
     * @param interpolator 动画插值算法
     * @param listener 动画监听器，可为null
     * @return 缩放效果集合
     */
    public static AnimationSet createScaleAnimationSet(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, int duration, Interpolator interpolator, Animation.AnimationListener listener) {
        // Passing true makes the set share its interpolator with its child, so the interpolator
        // set below drives the scale.
        AnimationSet animationSet = new AnimationSet(true);
        if (interpolator != null)
            animationSet.setInterpolator(interpolator);
        if (listener != null)
            animationSet.setAnimationListener(listener);
        // RELATIVE_TO_PARENT makes pivotX and pivotY fractions of the parent's width and height:
        // 0.5 and 0.5 scale around the parent's centre, not the view's own. The duration is set on
        // the child only.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, pivotY);
        scaleAnimation.setDuration(duration);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

}
