/*
 * A TranslateAnimation that also carries the final left and top, which AnimationLayoutListener
 * reads when the animation ends to lay out the view.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.animation.TranslateAnimation;

public class LayoutTranslateAnimation extends TranslateAnimation {
    
    public float left;
    
    public float top;

    public LayoutTranslateAnimation(float fromXDelta, float toXDelta,
            float fromYDelta, float toYDelta, float left, float top) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        
        this.left = left;
        this.top = top;
    }

}
