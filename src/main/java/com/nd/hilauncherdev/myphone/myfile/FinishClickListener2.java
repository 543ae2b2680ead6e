/*
 * Click listener that closes the owning MyFileMgsActivity by calling finish, whichever view was
 * clicked.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final MyFileMgsActivity activity;

    FinishClickListener2(MyFileMgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
