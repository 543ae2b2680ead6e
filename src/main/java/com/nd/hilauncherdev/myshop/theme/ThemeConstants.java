/*
 * Shared theme shop constants: the image cache folder inside the shop directory, and the ordered
 * online category labels.
 */
package com.nd.hilauncherdev.myshop.theme;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;

public class ThemeConstants {
    public static final String imgCacheDir = PandaPaths.SHOP_DIR + "/img_cache";
    /**
     * Holds string resource ids, one per online category. Each id's position in the array is its
     * index, so reordering the entries changes which label a given index maps to.
     */
    public static final int[] iconIds = { R.string.theme_online_category_newest, R.string.theme_online_category_hottest, R.string.theme_online_category_cartoon, R.string.theme_online_category_business, R.string.theme_online_category_paint, R.string.theme_online_category_beauty,
            R.string.theme_online_category_individuality, R.string.theme_online_category_pet, R.string.theme_online_category_nature, R.string.theme_online_category_romance, R.string.theme_online_category_architecture, R.string.theme_online_category_fashion, R.string.theme_online_category_cars, R.string.theme_online_category_sports,
            R.string.theme_online_category_festival };
}
