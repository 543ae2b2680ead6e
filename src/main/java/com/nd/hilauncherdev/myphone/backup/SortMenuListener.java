/*
 * Opens the sort popup below the tapped view. The popup is built on the first tap and cached in
 * the activity, so later taps reuse it.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class SortMenuListener implements View.OnClickListener{
    final BackupAppMainActivity activity;

    SortMenuListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.popupWindow == null){
            // Labels and listeners are paired by index, so the two arrays must keep the same
            // order.
            String[] items = new String[]{activity.getString(R.string.myhone_wp_size),activity.getString(R.string.myphone_backup_appName),activity.getString(R.string.myhone_backup_time)};
            View.OnClickListener[] onClickListeners = new View.OnClickListener[]{new SortBySizeListener(this), new SortByNameListener(this), new SortByTimeListener(this)};
            activity.popupWindow = StorageUtil.createSortPopupWindow(activity, 0, items, onClickListeners);
        }
        activity.popupWindow.showAsDropDown(v);
    }
}
