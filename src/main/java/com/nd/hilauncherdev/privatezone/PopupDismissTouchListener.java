/*
 * Touch listener that closes a popup window when a touch lands outside it.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupDismissTouchListener
        implements View.OnTouchListener {

    private final PopupWindow popupWindow;
    final CallLogLongClickListener holder;

    PopupDismissTouchListener(CallLogLongClickListener longClickListener, PopupWindow popupWindow) {
        holder = longClickListener;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only an outside touch is consumed by returning true. Any other action returns false, so
        // the popup's normal touch handling still runs.
        boolean handled = false;
        // dismiss when touched outside the popup
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            handled = true;
        }
        return handled;
    }
}
