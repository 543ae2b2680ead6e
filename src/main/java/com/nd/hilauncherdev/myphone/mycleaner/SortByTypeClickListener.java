/*
 * Menu action for the type item: installs ApkSizeComparator as the activity's comparator,
 * refreshes the list with it and dismisses the popup.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class SortByTypeClickListener implements View.OnClickListener {
    final ApkMenuClickListener listener;

    SortByTypeClickListener(ApkMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.comparator = new ApkSizeComparator(this.listener.activity);
        this.listener.activity.refreshList();
        this.listener.activity.popup.dismiss();
    }
}
