/*
 * Sort menu entry: while the activity is editing, it sorts the adapter's list in place with
 * PercentComparator and redraws it; in every case it then closes the popup.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import java.util.Collections;

class SortBySizeListener implements View.OnClickListener{
    final SortMenuListener parent;

    SortBySizeListener(SortMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.editing) {
            Collections.sort(parent.activity.appAdapter.getItems(), new PercentComparator());
            parent.activity.appAdapter.notifyDataSetChanged();
        }
        parent.activity.popupWindow.dismiss();
    }
}
