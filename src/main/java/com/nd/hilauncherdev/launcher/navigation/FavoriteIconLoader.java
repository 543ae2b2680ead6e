package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.util.List;

class FavoriteIconLoader implements Runnable {

    private final NavigationFavoriteSiteView favoriteView;

    private final List sites;

    FavoriteIconLoader(final List sites, final NavigationFavoriteSiteView favoriteView) {
        this.sites = sites;
        this.favoriteView = favoriteView;
    }

    public void run() {
        boolean changed = false;
        for (Object object : this.sites) {
            final FavoriteSite site = (FavoriteSite) object;
            if (site.summary != null) {
                // Any other non-null summary, including an https address, is skipped.
                if (!site.summary.startsWith("http://")) {
                    continue;
                }
                final String path = new StringBuilder(String.valueOf(NavigationUtils.iconDir)).append(FileUtil.getFileName(site.summary, true)).toString();
                // An existing cached file is reused without downloading again.
                if (!new File(path).exists()) {
                    BitmapUtils.downloadAndSaveImage(site.summary, path);
                }
                site.icon = BitmapFactory.decodeFile(path);
                changed = true;
            }
        }
        if (changed) {
            this.favoriteView.refreshList();
        }
    }

}
