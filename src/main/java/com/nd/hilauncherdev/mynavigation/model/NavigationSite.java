/*
 * Navigation entry whose title groups apps and links, with an extra label that defaults to empty.
 */
package com.nd.hilauncherdev.mynavigation.model;

public class NavigationSite extends NavigationEntry {
    public String label;

    public NavigationSite() {
        super();
        this.label = "";
    }
}
