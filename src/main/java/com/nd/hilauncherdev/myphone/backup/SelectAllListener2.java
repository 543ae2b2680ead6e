/*
 * Toggles select-all: it clears the selection and, when the flag turns on, refills it with every
 * index of backupApps, so three items give 0, 1 and 2. The container's selected state follows the
 * flag, and the list is redrawn.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

class SelectAllListener2 implements View.OnClickListener {
    final BackupAppMainActivity activity;

    SelectAllListener2(BackupAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.allSelected = !activity.allSelected;
        activity.appAdapter.selectedPositions.clear();
        if (activity.allSelected) {
            for (int i = 0; i < activity.backupApps.size(); i++) {
                activity.appAdapter.selectedPositions.add(i);
            }
        }
        activity.container.setSelected(activity.allSelected);
        activity.appAdapter.notifyDataSetChanged();
    }
}
