/*
 * Runs startBucketLoad on the given activity wherever this Runnable is executed; it keeps no other
 * state.
 */
package com.nd.hilauncherdev.theme.iconreplace;

/**
 * 在后台载入各相册的封面
 */
class PageLoadRunnable implements Runnable {

    final IconReplaceActivity activity;

    PageLoadRunnable(IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startBucketLoad();
    }
}
