/*
 * Fold-toggle entry that points at a SiteGroup; touching it flips that group's fold state.
 */
package com.nd.hilauncherdev.launcher.navigation;

class SiteGroupItem {

    SiteGroup group;

}
