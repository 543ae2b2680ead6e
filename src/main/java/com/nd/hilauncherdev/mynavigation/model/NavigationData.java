/*
 * Holds one set of navigation content: sites, app items and link items in separate lists, plus a
 * keyword. Apps and links are tied to a site only by text. An app belongs to a site when its group
 * equals the site's title; a link belongs when its category does. The save methods pass each list
 * to a NavigationSorter method. clearAll empties the three lists but leaves the keyword.
 */
package com.nd.hilauncherdev.mynavigation.model;

import android.text.TextUtils;

import com.nd.hilauncherdev.mynavigation.a.b.NavigationSorter;

import java.util.ArrayList;
import java.util.List;

public class NavigationData {
    /**
     * Raw lists; element types are set only by the add methods.
     */
    private List sites;
    private List links;
    private List apps;
    private String keyword;

    public NavigationData() {
        super();
        this.keyword = "";
        this.sites = new ArrayList();
        this.apps = new ArrayList();
        this.links = new ArrayList();
    }

    /**
     * Returns the live list, so changes made by callers affect this object.
     */
    public List getSites() {
        return this.sites;
    }

    public void addSite(final NavigationSite e) {
        this.sites.add(e);
    }

    public void addApp(final NavigationAppItem e) {
        this.apps.add(e);
    }

    public void addLink(final NavigationLinkItem e) {
        this.links.add(e);
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public int getSiteCount() {
        return this.sites.size();
    }

    /**
     * Always returns a new list, which is empty for a null site or an empty title. Order follows
     * the apps list: for site title "News" and app groups "News", "Sports", "News", the result
     * holds the first and third apps.
     */
    public List findAppsOf(final NavigationSite navigationSite) {
        final List<NavigationAppItem> list = new ArrayList<NavigationAppItem>();
        if (navigationSite != null) {
            final String title = navigationSite.title;
            if (!TextUtils.isEmpty(title)) {
                for (int i = 0; i < this.apps.size(); ++i) {
                    final NavigationAppItem navigationAppItem = (NavigationAppItem) this.apps.get(i);
                    if (title.equals(navigationAppItem.group)) {
                        list.add(navigationAppItem);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Same matching as findAppsOf, but against each link's category instead of a group.
     */
    public List findLinksOf(final NavigationSite navigationSite) {
        final List<NavigationLinkItem> list = new ArrayList<NavigationLinkItem>();
        if (navigationSite != null) {
            final String title = navigationSite.title;
            if (!TextUtils.isEmpty(title)) {
                for (int i = 0; i < this.links.size(); ++i) {
                    final NavigationLinkItem navigationLinkItem = (NavigationLinkItem) this.links.get(i);
                    if (title.equals(navigationLinkItem.category)) {
                        list.add(navigationLinkItem);
                    }
                }
            }
        }
        return list;
    }

    public void saveSites() {
        NavigationSorter.sortCategories(this.sites);
    }

    public int getAppCount() {
        return this.apps.size();
    }

    public void saveApps() {
        NavigationSorter.sortBestItems(this.apps);
    }

    public int getLinkCount() {
        return this.links.size();
    }

    public void saveLinks() {
        NavigationSorter.sortLinkItems(this.links);
    }

    /**
     * Sorts sites, then apps, then links.
     */
    public void saveAll() {
        this.saveSites();
        this.saveApps();
        this.saveLinks();
    }

    public void clearAll() {
        this.sites.clear();
        this.apps.clear();
        this.links.clear();
    }
}
