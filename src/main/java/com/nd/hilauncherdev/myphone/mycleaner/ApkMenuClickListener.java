/*
 * Opens the sort menu for the APK list and ignores clicks until loading has finished.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class ApkMenuClickListener implements View.OnClickListener {
    final MyCleanerApkActivity activity;

    ApkMenuClickListener(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loaded) {
            // The popup is built on first use and reused for every later click.
            if (activity.popup == null) {
                String[] menuItems = activity.getString(R.string.mycleaner_apk_popup_arrys).split(",");
                // The listener order must match the comma-separated labels in the string resource:
                // default, name, type, size. Reordering one without the other pairs the labels
                // with the wrong sorts.
                View.OnClickListener[] listeners = {new SortByDefaultClickListener(this), new SortByNameClickListener(this), new SortByTypeClickListener(this), new SortBySizeClickListener(this)};
                activity.popup = StorageUtil.createPopupMenu(activity.context, 0, menuItems, listeners);
            }
            activity.popup.showAsDropDown(v);
        }
    }
}
