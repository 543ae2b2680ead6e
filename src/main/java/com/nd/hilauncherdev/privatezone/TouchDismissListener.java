/*
 * Dismisses the long-press popup on a touch outside it, reported as ACTION_OUTSIDE. It returns
 * false for every other event so their normal handling continues.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击菜单以外的位置是隐藏菜单的监听器
 */
final class TouchDismissListener implements View.OnTouchListener {
    final ContactItemLongClickListener holder;
    private final PopupWindow popupWindow;

    TouchDismissListener(final ContactItemLongClickListener holder, final PopupWindow popupWindow) {
        this.holder = holder;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            handled = true;
        }
        return handled;
    }
}
