/*
 * Flips the activity's dataCheck box when its surrounding row is clicked, so a tap anywhere on the
 * row toggles it; SaveAndOpenListener alone persists the state.
 */
package com.nd.hilauncherdev.myphone.nettraffic;

import android.view.View;

class DataCheckToggleListener implements android.view.View.OnClickListener {
    final FlowMonitoringActivity activity;

    DataCheckToggleListener(FlowMonitoringActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dataCheck.isChecked()) {
            activity.dataCheck.setChecked(false);
        } else {
            activity.dataCheck.setChecked(true);
        }
    }
}
