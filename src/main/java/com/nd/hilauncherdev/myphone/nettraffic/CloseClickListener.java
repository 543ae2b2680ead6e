/*
 * Finishes the owning FlowMonitoringActivity when clicked; as the container's back action, it
 * leaves without saving either checkbox.
 */
package com.nd.hilauncherdev.myphone.nettraffic;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final FlowMonitoringActivity activity;

    CloseClickListener(FlowMonitoringActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
