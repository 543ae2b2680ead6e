/*
 * Click handler that finishes the owning MyFileActivity when its view is tapped.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final MyFileActivity activity;

    FinishClickListener(MyFileActivity myFileActivity) {
        activity = myFileActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
