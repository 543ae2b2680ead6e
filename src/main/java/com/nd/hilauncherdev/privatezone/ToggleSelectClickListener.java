/*
 * Toggles select-all on the call log list. The editing flag records the current mode, and each
 * click flips it, selecting or clearing every adapter item and setting the container's selected
 * state to match.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ToggleSelectClickListener implements View.OnClickListener {
    final CallLogsActivity activity;

    ToggleSelectClickListener(CallLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.editing) {
            this.activity.container.setSelected(false);
            this.activity.adapter.clearSelection();
            this.activity.editing = false;
        } else {
            this.activity.container.setSelected(true);
            this.activity.adapter.selectAll();
            this.activity.editing = true;
        }
    }
}
