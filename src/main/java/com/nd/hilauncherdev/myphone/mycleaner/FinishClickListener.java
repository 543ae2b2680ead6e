/*
 * Closes the memory-cleaner screen by finishing MycleanerMemoryActivity when the attached view is
 * clicked.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final MycleanerMemoryActivity owner;

    FinishClickListener(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    public void onClick(View view) {
        owner.finish();
    }
}
