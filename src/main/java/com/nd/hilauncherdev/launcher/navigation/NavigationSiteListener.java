/*
 * Callback that takes a site's name and url.
 */
package com.nd.hilauncherdev.launcher.navigation;

/**
 * Receives the title and url of a recommended site tapped in a site view.
 */
interface NavigationSiteListener {

    /**
     * Called with the name and url of the site that was tapped.
     */
    void fillFields(String name, String url);
}
