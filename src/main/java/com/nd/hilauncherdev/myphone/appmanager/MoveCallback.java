/*
 * Size-load listener for the move activity that maps completion to onMoveFinished and failure to
 * onMoveStarted, passing no arguments to either.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.myphone.appmanager.ops.SizeLoadListener;

class MoveCallback implements SizeLoadListener {
    final AppMoveActivity activity;

    MoveCallback(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void onComplete() {
        activity.onMoveFinished();
    }

    public void onFailure() {
        activity.onMoveStarted();
    }
}
