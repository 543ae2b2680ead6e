/*
 * Process-wide cache of two categories of per-folder values, keyed by folder id, and backed by
 * FolderPasswordStore. The single instance loads both categories for the keys "1,2" when it is
 * first created. After that, every write or delete goes to the store first and then updates the
 * matching static map. Reads come only from the maps.
 */
package com.nd.hilauncherdev.folder.controller;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.FolderInfo;

import java.util.HashMap;

public class FolderTitleStore {

    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final String typeKeys = "1,2";
    /**
     * Static, so the values persist across lookups for the life of the process; they are filled
     * once by the constructor.
     */
    private final static HashMap primaryTitles = new HashMap(1);
    private final static HashMap secondaryTitles = new HashMap(1);
    private static FolderTitleStore instance = null;
    private static Object lock = new Object();
    private Context context;

    private FolderTitleStore() {
        context = ThemeStorage.getContext();
        FolderPasswordStore.loadPasswords(context, primaryTitles,
                secondaryTitles, this.typeKeys);
    }

    public static FolderTitleStore getInstance() {
        // Locking on the shared lock object guarantees that the load from FolderPasswordStore runs
        // only once, even when first called from several threads.
        synchronized (lock) {
            if (instance == null) {
                instance = new FolderTitleStore();
            }
            return instance;
        }
    }

    public String getTitle(FolderInfo folderInfo, int type) {
        return getCachedTitle(folderInfo.itemId, type);
    }

    public boolean hasTitle(long identifier, int type) {
        return getCachedTitle(identifier, type) != null;
    }

    /**
     * The supplied title is passed through StringUtils.toMd5 and compared with the cached value,
     * so it matches only values saved by saveTitle. An unknown type or id yields false.
     */
    public boolean matchesTitle(long identifier, int type, String title) {
        String processedTitle = StringUtils.toMd5(title);
        if (type == typeOne) {
            return processedTitle.equals(primaryTitles.get(identifier));
        }
        if (type == typeTwo) {
            return processedTitle.equals(secondaryTitles.get(identifier));
        }
        return false;
    }

    /**
     * Type 1 reads the primary map and type 2 the secondary map. Any other type returns null,
     * which makes hasTitle false.
     */
    public String getCachedTitle(long identifier, int type) {
        if (type == typeOne) {
            return (String) primaryTitles.get(identifier);
        }
        if (type == typeTwo) {
            return (String) secondaryTitles.get(identifier);
        }
        return null;
    }

    public void saveTitle(long id, int category, String title) {
        String processedTitle = StringUtils.toMd5(title);
        // The value is persisted even for a category other than 1 or 2, but only those two
        // categories are cached.
        FolderPasswordStore.insertPassword(context, (int) id, category,
                processedTitle);
        if (category == typeOne) {
            primaryTitles.put(id, processedTitle);
        } else if (category == typeTwo) {
            secondaryTitles.put(id, processedTitle);
        }
    }

    public void deleteTitle(long id, int category) {
        FolderPasswordStore.deletePassword(context, id, category);
        if (category == typeOne) {
            primaryTitles.remove(id);
        } else if (category == typeTwo) {
            secondaryTitles.remove(id);
        }
    }

    /**
     * Stores the value unchanged, so matchesTitle succeeds for it only if the value is already in
     * toMd5 form.
     */
    public void saveTitleAsIs(long id, int category, String title) {
        FolderPasswordStore.insertPassword(context, (int) id, category, title);
        if (category == typeOne) {
            primaryTitles.put(id, title);
        } else if (category == typeTwo) {
            secondaryTitles.put(id, title);
        }
    }
}
