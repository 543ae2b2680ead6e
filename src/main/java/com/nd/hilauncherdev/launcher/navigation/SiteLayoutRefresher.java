/*
 * Runnable that requests a new layout of the navigation site view and sets its dirty flag.
 */
package com.nd.hilauncherdev.launcher.navigation;

class SiteLayoutRefresher implements Runnable {

    final NavigationSiteView siteView;

    SiteLayoutRefresher(final NavigationSiteView siteView) {
        this.siteView = siteView;
    }

    public void run() {
        this.siteView.requestLayout();
        this.siteView.dirty = true;
    }

}
