/*
 * Click handler that toggles select-all for the SD list. It flips sdDirty, sets the SD footer to
 * match and applies the new state to every SD item; nothing happens until the SD adapter exists.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class PhoneSelectAllListener implements View.OnClickListener {
    final AppMoveActivity activity;

    PhoneSelectAllListener(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.sdAppAdapter != null) {
            activity.sdDirty = !activity.sdDirty;
            activity.setFooterSelected(activity.sdFooter, activity.sdDirty);
            activity.sdAppAdapter.setAllSelected(activity.sdDirty);
        }
    }
}
