/*
 * Handles a search-box result after a drag is cancelled. On Jelly Bean and later it resets the
 * workspace scroll state first, then passes the Intent to
 * LauncherIntentHandler.handleSearchBoxResult.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.os.Build;

class SearchBoxResultRunnable implements Runnable {
    private final Launcher launcher;
    private final Intent intent;

    SearchBoxResultRunnable(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }
    
    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            launcher.workspace.resetScrollState();
        }
        LauncherIntentHandler.handleSearchBoxResult(launcher, intent);
    }

}
