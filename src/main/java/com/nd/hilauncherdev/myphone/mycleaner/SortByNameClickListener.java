/*
 * Menu action for the name item: installs ApkNameComparator so the list is ordered by label,
 * refreshes the list and dismisses the popup.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class SortByNameClickListener implements View.OnClickListener {
    final ApkMenuClickListener listener;

    SortByNameClickListener(ApkMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.comparator = new ApkNameComparator(this.listener.activity);
        this.listener.activity.refreshList();
        this.listener.activity.popup.dismiss();
    }
}
