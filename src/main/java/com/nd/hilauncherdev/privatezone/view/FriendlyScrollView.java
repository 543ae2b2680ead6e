package com.nd.hilauncherdev.privatezone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that also hands every touch event to a GestureDetector; setGestureDetector must be
 * called before the first touch, or dispatchTouchEvent throws on a null detector.
 */
public class FriendlyScrollView extends ScrollView {

    GestureDetector gestureDetector;

    public FriendlyScrollView(Context context) {
        super(context);
    }

    public FriendlyScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public FriendlyScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setGestureDetector(GestureDetector gestureDetector){
        this.gestureDetector = gestureDetector;
    }

    /**
     * The detector sees each event first, then normal scrolling runs; returning true keeps this
     * view receiving the rest of the gesture whatever the children returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Scrolling still happens; the detector already saw this event in dispatchTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
