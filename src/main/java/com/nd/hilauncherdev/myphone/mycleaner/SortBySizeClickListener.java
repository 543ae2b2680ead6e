/*
 * Menu action for the size item: installs ApkSizeComparator2, which orders by size and then by
 * label, refreshes the list and dismisses the popup.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class SortBySizeClickListener implements View.OnClickListener {
    final ApkMenuClickListener listener;

    SortBySizeClickListener(ApkMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.comparator = new ApkSizeComparator2(this.listener.activity);
        this.listener.activity.refreshList();
        this.listener.activity.popup.dismiss();
    }
}
