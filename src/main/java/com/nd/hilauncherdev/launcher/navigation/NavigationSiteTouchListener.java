/*
 * Callback for touch events on the site view, paired with the site under the finger.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.MotionEvent;

/**
 * Gets the touch events of the site view, with the item under the finger.
 */
interface NavigationSiteTouchListener {

    /**
     * Gets the item under the finger along with the raw event.
     */
    void onTouch(SiteItem site, MotionEvent event);
}
