/*
 * Background load for the search screen. It loads data and falls back to the default list when a
 * search finds nothing. It then reports the outcome to the activity's handler as a message code.
 */
package com.nd.hilauncherdev.myphone.myring.online;

class LoadRingThread extends Thread {
    final OnlineSearchRingActivity activity;

    LoadRingThread(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emptyHintShown = false;
        boolean success = activity.loadData();
        // No search results: fall back to the default list
        if (activity.mode == 1 && activity.ringItems.size() <= 0) {
            activity.emptyHintShown = true;
            activity.mode = 0;
            success = activity.loadData();
        }
        if (success) {
            if (activity.mode == 1) {
                // Only search mode advances its page counter, pageIndexes[1].
                activity.pageIndexes[1]++;
            }
            activity.handler.sendEmptyMessage(0);
        } else {
            // Failure gives code 1 if search results are already held, else code 2. A failed
            // fallback to mode 0, for example, sends 2.
            int status = (activity.mode == 1 && activity.ringItems.size() > 0) ? 1 : 2;
            activity.handler.sendEmptyMessage(status);
        }
    }
}
