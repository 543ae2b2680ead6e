/*
 * Menu action for the first item: installs ApkDateComparator as the activity's comparator,
 * refreshes the list with it and dismisses the popup that ApkMenuClickListener built with this
 * listener.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class SortByDefaultClickListener implements View.OnClickListener {
    final ApkMenuClickListener listener;

    SortByDefaultClickListener(ApkMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.comparator = new ApkDateComparator(this.listener.activity);
        this.listener.activity.refreshList();
        this.listener.activity.popup.dismiss();
    }
}
