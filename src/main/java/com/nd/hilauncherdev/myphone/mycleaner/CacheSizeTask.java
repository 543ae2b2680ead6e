/*
 * Collects reclaimable stats twice. The result for true is stored in memoryResult, and the result
 * for false is posted to the activity's handler as message 9 with the long array as obj.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Message;

class CacheSizeTask implements Runnable {
    final MyCleanerActivity activity;

    CacheSizeTask(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.memoryResult = activity.helper.getReclaimableStats(true);
        long[] sizes = activity.helper.getReclaimableStats(false);
        Message msg = new Message();
        msg.what = 9;
        msg.obj = sizes;
        activity.handler.sendMessage(msg);
    }
}
