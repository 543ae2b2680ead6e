/*
 * Closes the photo move screen when the back control is clicked, by finishing the owning activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class PhotoBackClickListener implements View.OnClickListener {
    final PhotoMoveActivity activity;

    PhotoBackClickListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
