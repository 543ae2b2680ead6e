/*
 * Closes the given activity when its close button is tapped.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final EventPlanActivity activity;

    FinishClickListener(EventPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
