/*
 * Navigation entry for an app. It adds a colour (white "#FFFFFF" by default) and a category, a
 * subtitle and a group, which all default to empty.
 */
package com.nd.hilauncherdev.mynavigation.model;

public class NavigationAppItem extends NavigationEntry {
    public String color;
    public String category;
    public String subtitle;
    public String group;

    public NavigationAppItem() {
        super();
        this.subtitle = "";
        this.category = "";
        this.color = "#FFFFFF";
        this.group = "";
    }
}
