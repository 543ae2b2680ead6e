/*
 * Handles taps on the settings view by passing the result activity to
 * SystemToggler.openZxingCapture, without finishing the activity.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.view.View;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

class SettingsClickListener implements View.OnClickListener {
    final CaptureResultActivity activity;

    SettingsClickListener(CaptureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	SystemToggler.openZxingCapture(activity);
    }
}
