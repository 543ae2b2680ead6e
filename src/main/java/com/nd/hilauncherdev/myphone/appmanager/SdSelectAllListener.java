/*
 * Click handler that toggles select-all for the phone list. It flips phoneDirty, sets the phone
 * footer to match and applies the new state to every phone item, but only once the phone adapter
 * exists.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class SdSelectAllListener implements View.OnClickListener {
    final AppMoveActivity activity;

    SdSelectAllListener(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.phoneAppAdapter != null) {
            activity.phoneDirty = !activity.phoneDirty;
            activity.setFooterSelected(activity.phoneFooter, activity.phoneDirty);
            activity.phoneAppAdapter.setAllSelected(activity.phoneDirty);
        }
    }
}
