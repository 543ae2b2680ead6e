/*
 * Wraps a hot-word load as a Runnable: run calls load on the instance HotWordLoader.getInstance
 * returns for the activity.
 */
package com.nd.hilauncherdev.mynavigation;

import com.nd.hilauncherdev.mynavigation.hotword.HotWordLoader;

class HotwordLoadRunnable implements Runnable {
    final MyNavigationMainActivity activity;

    HotwordLoadRunnable(final MyNavigationMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        HotWordLoader.getInstance(this.activity).load();
    }
}
