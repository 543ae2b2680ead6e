/*
 * Retries the plan load with the parameters saved by the last loadPlan call.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final EveryDayView view;

    RetryClickListener(EveryDayView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.loadPlan(view.params);
    }

}
