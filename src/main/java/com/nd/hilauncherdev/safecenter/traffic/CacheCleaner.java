/*
 * Sizes and empties each app's cache folder under external storage by walking its folder tree
 * recursively. getCacheSizes and clean work independently. getCacheSizes reads every installed
 * app. clean takes package names from the caller, removes everything inside each cache folder but
 * keeps the folder, and then calls JunkScanner.requestFreeStorage. The singleton keeps the
 * application context when there is one.
 */
package com.nd.hilauncherdev.safecenter.traffic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.format.Formatter;

import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures and clears the apps' cache folders on the storage card (Android/data/PACKAGE/cache);
 * the caches inside the phone are trimmed through the package manager.
 */
public class CacheCleaner {
    private static CacheCleaner instance;

    private Context context;

    private CacheCleaner(Context context) {
        this.context = context;
    }

    public static synchronized CacheCleaner getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls ignore their argument and get
            // the same instance.
            instance = new CacheCleaner(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    static File getCacheDir(String packageName) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
    }

    /**
     * Package name to the formatted size of its cache, for the apps whose cache is not empty.
     */
    public static Map getCacheSizes(Context context) {
        Map map = new HashMap();
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            // A missing folder gives 0, because listFiles returns null for it, so that app is left
            // out of the map.
            long size = sizeOf(getCacheDir(app.packageName));
            if (size > 0) {
                map.put(app.packageName, Formatter.formatShortFileSize(context, size));
            }
        }
        return map;
    }

    /**
     * Gives a file's length, or the summed lengths of everything under a folder; a path that is
     * neither yields 0.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A folder is emptied before its own delete, because File.delete does not
                    // remove a folder that still has entries.
                    deleteContents(child);
                }
                // The delete result is not checked, so a file that stays is passed over without
                // notice.
                child.delete();
            }
        }
    }

    /**
     * Empties the cache folders of the given packages, then asks the system to trim every app's
     * cache inside the phone.
     */
    public void clean(List packageNames) {
        if (packageNames != null) {
            for (Object packageName : packageNames) {
                deleteContents(getCacheDir((String) packageName));
            }
        }
        // Runs even when packageNames is null, so the system trim still happens.
        JunkScanner.requestFreeStorage(context);
    }
}
