package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

/**
 * Closes the cleaner screen.
 */
class MyCleanerFinishListener implements View.OnClickListener {

    final MyCleanerActivity owner;

    MyCleanerFinishListener(MyCleanerActivity mycleaneractivity) {
        owner = mycleaneractivity;
    }

    public void onClick(View view) {
        owner.finish();
    }
}
