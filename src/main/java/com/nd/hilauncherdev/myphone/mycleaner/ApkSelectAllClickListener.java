package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class ApkSelectAllClickListener implements View.OnClickListener {
    final MyCleanerApkActivity activity;

    ApkSelectAllClickListener(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignored before loading or with an empty list; each click flips select-all, clearing the
     * checked set first.
     */
    @Override
    public void onClick(View v) {
        if (!activity.loaded || (activity.adapter.getCount() <= 0)) {
        } else {
            activity.allSelected = !activity.allSelected;
            activity.selectAllButton.setSelected(activity.allSelected);
            if (activity.allSelected) {
                activity.adapter.checkedItems.clear();
                activity.adapter.checkedItems.addAll(activity.adapter.getItems());
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter.checkedItems.clear();
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
