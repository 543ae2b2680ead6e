package com.nd.hilauncherdev.launcher;

import android.provider.BaseColumns;

/**
 * Favorites.
 *
 */
public interface FavoritesColumns extends BaseColumns {
    
}
