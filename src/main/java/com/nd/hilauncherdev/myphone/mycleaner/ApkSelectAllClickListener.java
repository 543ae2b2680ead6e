/*
 * Toggles selection of every APK in the list and mirrors the state on the container view.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class ApkSelectAllClickListener implements View.OnClickListener {
    final MyCleanerApkActivity activity;

    ApkSelectAllClickListener(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens before loading finishes or when the list is empty, so select-all never
        // lights on an empty list.
        if (!activity.loaded || (activity.apkAdapter.getCount() <= 0)) {
        } else {
            activity.allSelected = !activity.allSelected;
            activity.container.setSelected(activity.allSelected);
            if (activity.allSelected) {
                // Clearing before adding every item leaves exactly the adapter's current items
                // checked.
                activity.apkAdapter.checkedItems.clear();
                activity.apkAdapter.checkedItems.addAll(activity.apkAdapter.getItems());
                activity.apkAdapter.notifyDataSetChanged();
            } else {
                activity.apkAdapter.checkedItems.clear();
                activity.apkAdapter.notifyDataSetChanged();
            }
        }
    }
}
