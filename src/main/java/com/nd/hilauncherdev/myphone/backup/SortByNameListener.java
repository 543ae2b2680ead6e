/*
 * Sort menu entry: while the activity is editing, it sorts the adapter's list in place with
 * BackupInfoNameComparator and redraws it; in every case it then closes the popup.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import java.util.Collections;

class SortByNameListener implements View.OnClickListener{
    final SortMenuListener parent;

    SortByNameListener(SortMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.editing) {
            Collections.sort(parent.activity.appAdapter.getItems(), new BackupInfoNameComparator());
            parent.activity.appAdapter.notifyDataSetChanged();
        }
        parent.activity.popupWindow.dismiss();
    }
}
