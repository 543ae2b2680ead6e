/*
 * Plain data holder for one navigation site entry: its name, URL, optional summary and icon, its
 * kind, and a position.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

public class FavoriteSite {
    public String name;
    public String url;
    public String summary = null;
    public Bitmap icon = null;
    // 0 = default site, 1 = favorite, 2 = history
    public int kind = 0;
    public int position;

    public FavoriteSite() {}

    public FavoriteSite(String siteName, String siteUrl) {
        this.name = siteName;
        this.url = siteUrl;
    }
}
