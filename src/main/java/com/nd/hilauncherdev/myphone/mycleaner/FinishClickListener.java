package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

/**
 * Closes the memory screen.
 */
class FinishClickListener implements View.OnClickListener {

    final MycleanerMemoryActivity owner;

    FinishClickListener(MycleanerMemoryActivity mycleanermemoryactivity) {
        owner = mycleanermemoryactivity;
    }

    public void onClick(View view) {
        owner.finish();
    }
}
