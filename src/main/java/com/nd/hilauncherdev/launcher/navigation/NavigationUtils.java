/*
 * Reads the site data from the raw resource on every call and turns it into the configured sites
 * and the recommended groups. loadSiteList also fills a shared set of configured names that
 * matchesFavorite checks, so it must run before that check gives a useful answer. Site icons are
 * read from PNG files named after each site. The bind and reload methods start background tasks
 * that fill the site views.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the navigation page's sites (res/raw/navigation_sites.json: the configured sites and the
 * recommended site groups) and binds them to the site views, refreshing them in the background.
 */
public class NavigationUtils {

    /** Where the icons of sites are kept, one file per site name or icon url. */
    static final String iconDir = PandaPaths.HD_DIR + "/navigation/icons/";

    /** Appended to the statistics label of the fourth configured site in a channel build. */
    static final String ITEM_SUFFIX = "_channel";

    /**
     * Names of the configured sites from the last loadSiteList; every read and write holds its
     * lock.
     */
    private static final Set siteNames = new HashSet();

    /**
     * On any failure the error is logged and an empty object is returned, so callers get empty
     * lists and not an exception.
     */
    private static JSONObject readSiteData(Context context) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.navigation_sites);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads until end of stream into memory, 4096 bytes at a time.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding as UTF-8 only once all bytes are in keeps a multi-byte character that spans
            // two reads whole.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("NavigationUtils", "site data: " + e);
            return new JSONObject();
        } finally {
            if (in != null) {
                try {
                    // An error on close is ignored; the data is already read.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The configured sites (kind 0), in their order; summary holds the url of the site's icon.
     */
    public static List loadSiteList(Context context) {
        List list = new ArrayList();
        JSONArray sites = readSiteData(context).optJSONArray("sites");
        // Holding the lock while clearing and refilling means matchesFavorite never sees a
        // half-built set.
        synchronized (siteNames) {
            siteNames.clear();
            // A missing "sites" array gives an empty list and an empty name set.
            for (int i = 0; sites != null && i < sites.length(); i++) {
                JSONObject json = sites.optJSONObject(i);
                FavoriteSite site = new FavoriteSite(json.optString("name"), json.optString("url"));
                // An empty or missing icon url becomes null.
                site.summary = TextUtils.isEmpty(json.optString("icon")) ? null : json.optString("icon");
                site.kind = 0;
                // Position is the index in the data, e.g. the third entry gets 2.
                site.position = i;
                // The icon file is read on the calling thread, once per site.
                site.icon = loadIcon(site.name);
                siteNames.add(site.name);
                list.add(site);
            }
        }
        return list;
    }

    /**
     * The recommended site groups, each folded or not as the data says.
     */
    public static List loadSiteGroups(Context context) {
        List groups = new ArrayList();
        JSONArray array = readSiteData(context).optJSONArray("groups");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            SiteGroup group = new SiteGroup();
            group.index = i;
            group.name = json.optString("name");
            // Groups without "folded" start unfolded; sites without "bold" are not bold.
            group.folded = json.optBoolean("folded", false);
            group.sites = new ArrayList();
            JSONArray sites = json.optJSONArray("sites");
            for (int j = 0; sites != null && j < sites.length(); j++) {
                JSONObject siteJson = sites.optJSONObject(j);
                RecommendedSite site = new RecommendedSite();
                site.title = siteJson.optString("title");
                site.url = siteJson.optString("url");
                site.bold = siteJson.optBoolean("bold", false);
                group.sites.add(site);
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * The icon saved for a site name, or null so that the site shows the default icon.
     */
    public static Bitmap loadIcon(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The file is the icon folder plus the name plus ".png", e.g. name "News" gives
        // ".../navigation/icons/News.png".
        File file = new File(iconDir + name + ".png");
        // A missing file gives null; BitmapFactory also returns null for a file it cannot decode.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Whether a saved site has the name of a configured site, which changes what the list shows.
     */
    public static boolean matchesFavorite(String name) {
        synchronized (siteNames) {
            // A null name is never a match.
            return name != null && siteNames.contains(name);
        }
    }

    public static boolean isPathValid(String path) {
        // Rejects null, empty and blank strings, e.g. "  " gives false and " a " gives true.
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(path.trim());
    }

    public static void loadFavoriteIcons(Context context, List sites, NavigationFavoriteSiteView favoriteView) {
        // The list is copied first, so the background task works on a snapshot that later changes
        // to the caller's list do not touch.
        ThreadUtils.runInBackground(new FavoriteIconLoader(new ArrayList(sites), favoriteView));
    }

    public static void bindFavoriteView(Context context, NavigationFavoriteSiteView favoriteView, NavigationView navigationView) {
        ThreadUtils.runInBackground(new FavoriteSiteLoadTask(context, favoriteView, navigationView));
    }

    public static void bindFavoriteSites(Context context, NavigationFavoriteSiteView favoriteView) {
        ThreadUtils.runInBackground(new FavoriteSiteRefreshTask(context, favoriteView));
    }

    public static void bindViews(Context context, NavigationFavoriteSiteView favoriteView, NavigationSiteView siteView) {
        // The saved sites are reloaded before the recommended sites.
        favoriteView.reload();
        siteView.reload();
    }

    public static void bindSiteView(Activity activity, NavigationSiteView siteView) {
        siteView.reload();
    }

    public static void refreshSiteLists(Activity activity, NavigationFavoriteSiteView favoriteView, NavigationView navigationView) {
        // Only the saved sites' view is rebound here.
        bindFavoriteView(activity, favoriteView, navigationView);
    }

    public static void reloadFavorites(Context context, String title, NavigationFavoriteSiteView favoriteView) {
        // The refresh runs in the background, with the title handed to the task.
        ThreadUtils.runInBackground(new NavigationRefreshTask(title, favoriteView));
    }
}
