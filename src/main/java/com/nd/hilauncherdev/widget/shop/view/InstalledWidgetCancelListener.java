/*
 * Click listener that closes the installed-widget activity it was built with by calling finish,
 * and does nothing else.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.view.View;

class InstalledWidgetCancelListener implements View.OnClickListener {
    final InstalledWidgetActivity activity;

    InstalledWidgetCancelListener(InstalledWidgetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
