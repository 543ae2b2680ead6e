package com.nd.hilauncherdev.myshop.theme;

import com.nd.hilauncherdev.datamodel.PandaPaths;

public class ThemeConstants {
    public static final String imgCacheDir = PandaPaths.SHOP_DIR + "/img_cache";
    public static final int[] iconIds = { 2131298967, 2131298968, 2131298969, 2131298970, 2131298971, 2131298972,
            2131298973, 2131298974, 2131298975, 2131298976, 2131298977, 2131298978, 2131298979, 2131298980,
            2131298981 };
}
