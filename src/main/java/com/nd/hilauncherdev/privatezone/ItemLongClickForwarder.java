/*
 * Makes a plain tap on a list row act as a long-press by calling performLongClick on the tapped
 * row view, so both gestures reach the same handler.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击联系人时触发长按事件的监听器
 */
final class ItemLongClickForwarder implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ItemLongClickForwarder(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        view.performLongClick();
    }
}
