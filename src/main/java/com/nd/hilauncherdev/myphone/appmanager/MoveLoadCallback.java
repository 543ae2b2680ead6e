/*
 * Size-load listener that, on completion, posts message 2 to the move activity's handler after 100
 * ms so both lists refresh; failure does nothing.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.myphone.appmanager.ops.SizeLoadListener;

class MoveLoadCallback implements SizeLoadListener {
    final LoadAppsRunnable loader;

    MoveLoadCallback(LoadAppsRunnable loader) {
        this.loader = loader;
    }

    public void onComplete() {
        loader.activity.handler.sendEmptyMessageDelayed(2, 100);
    }

    public void onFailure() {
    }
}
