/*
 * Overrides just onSingleTapUp to return true, so the adapter's GestureDetector reports a
 * completed single tap as consumed and the tap can open a date.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势事件
 * 
 */
class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    @SuppressWarnings("unused")
    final CalendarPagerAdapter adapter;

    TapGestureListener(CalendarPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
    
}
