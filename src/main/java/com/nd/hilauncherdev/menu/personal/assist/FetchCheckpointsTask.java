/*
 * Runnable that calls CheckpointStore.fetchCheckpoints with the given context, so the network
 * fetch runs off the caller's thread.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.content.Context;

class FetchCheckpointsTask implements Runnable {

    private final Context context;

    FetchCheckpointsTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CheckpointStore.fetchCheckpoints(context);
    }
}
