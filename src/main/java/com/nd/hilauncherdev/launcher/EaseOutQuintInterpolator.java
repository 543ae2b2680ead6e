/*
 * Quintic ease-out interpolator that maps t to (t-1)^5 + 1, so motion starts fast and slows down
 * near the end.
 */
package com.nd.hilauncherdev.launcher;

import android.view.animation.Interpolator;

/**
 * 五次方缓出插值器
 * 
 */
public class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // Worked example: input 0.5 becomes -0.5, whose fifth power is -0.03125, so the result is
        // 0.96875; inputs 0 and 1 give 0 and 1.
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    }
}
