/*
 * Finishes MyCleanerActivity when the attached view is clicked.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class MyCleanerFinishListener implements View.OnClickListener {

    final MyCleanerActivity owner;

    MyCleanerFinishListener(MyCleanerActivity activity) {
        owner = activity;
    }

    public void onClick(View view) {
        owner.finish();
    }
}
