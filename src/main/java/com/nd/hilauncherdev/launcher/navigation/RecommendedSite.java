/*
 * A plain holder filled from one entry of a group's "sites" array.
 */
package com.nd.hilauncherdev.launcher.navigation;

/**
 * One recommended site of a site group on the navigation page.
 */
class RecommendedSite {

    String title;

    String url;

    /**
     * Taken from the entry's "bold" flag, false when the entry has none.
     */
    boolean bold;

}
