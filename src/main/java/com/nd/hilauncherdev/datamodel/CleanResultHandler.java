/*
 * Shows the result of a cache clean: CleanTask sends message 1 to this handler when deletion ends,
 * and the handler shows a long toast with the completion text filled in with the activity's
 * dataSize.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CleanResultHandler extends Handler {
    final SdCacheCleanActivity activity;

    CleanResultHandler(SdCacheCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
    	// super runs first, so a message callback or handleMessage still sees the message before
    	// the toast; code 0 and any other code do nothing more.
    	super.dispatchMessage(msg);
        switch (msg.what) {
        case 0:
            break;
        case 1:
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.sd_clean_complete_text), activity.dataSize), Toast.LENGTH_LONG).show();
            break;
        }
    }
}
