/*
 * Opens MyCleanerLockActivity from the memory screen and requests a result under request code 1.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

class LockOpenClickListener implements View.OnClickListener {

    final MycleanerMemoryActivity owner;

    LockOpenClickListener(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    public void onClick(View view) {
        owner.startActivityForResult(new Intent(owner.context,
                MyCleanerLockActivity.class), 1);
    }
}
