/*
 * Turns a click into a long-press on the container's first item, so the container must hold an
 * item at index 0.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 * 点击后对第一项执行长按的监听器
 */
final class FirstItemLongClickListener implements View.OnClickListener {
    final ContactActivity activity;

    FirstItemLongClickListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.container.getItem(0).performLongClick();
    }
}
