/*
 * Click handler that finishes the held input method activity on any click, closing that screen.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class InputMethodFinishListener implements View.OnClickListener {
    final InputMthodActivity activity;

    InputMethodFinishListener(InputMthodActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
