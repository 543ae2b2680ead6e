/*
 * Flips the activity's memoryCheck box when its surrounding row is clicked, so a tap anywhere on
 * the row toggles it; SaveAndOpenListener alone persists the state.
 */
package com.nd.hilauncherdev.myphone.nettraffic;

import android.view.View;

class MemoryCheckToggleListener implements android.view.View.OnClickListener {
    final FlowMonitoringActivity activity;

    MemoryCheckToggleListener(FlowMonitoringActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.memoryCheck.isChecked()) {
            activity.memoryCheck.setChecked(false);
        } else {
            activity.memoryCheck.setChecked(true);
        }
    }
}
