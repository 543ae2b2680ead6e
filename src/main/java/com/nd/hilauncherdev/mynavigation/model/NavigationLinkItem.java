/*
 * Navigation link entry. Its category is matched to a site title by NavigationData.findLinksOf. It
 * also has a subtitle, a highlighted flag and a colour that defaults to "#FFFFFF".
 */
package com.nd.hilauncherdev.mynavigation.model;

public class NavigationLinkItem extends NavigationEntry {
    public String color;
    public String category;
    public String subtitle;
    public boolean highlighted;

    public NavigationLinkItem() {
        super();
        this.subtitle = "";
        this.category = "";
        this.highlighted = false;
        this.color = "#FFFFFF";
    }
}
