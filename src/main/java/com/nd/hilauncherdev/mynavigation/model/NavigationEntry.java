/*
 * Base fields shared by sites, apps and links. title and url default to empty, and type defaults
 * to -1 until assigned.
 */
package com.nd.hilauncherdev.mynavigation.model;

public class NavigationEntry {
    public String title;
    public String url;
    public int type;

    public NavigationEntry() {
        super();
        this.title = "";
        this.url = "";
        this.type = -1;
    }
}
