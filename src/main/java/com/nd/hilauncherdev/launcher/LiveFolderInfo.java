/*
 * Live folder item record: iconType selects latest-installed (1) or often-used (2), and
 * toContentValues stores it as "iconType" after the base item columns.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;

public class LiveFolderInfo extends ItemInfo {
    public int iconType;
    
    /**
     * 最新安装的应用
     */
    public static int TYPE_LATEST_INSTALL = 1;
    
    /**
     * 常用的应用
     */
    public static int TYPE_OFTEN_USED = 2;
    
    @Override
    public void toContentValues(ContentValues values) {
        super.toContentValues(values);
        values.put("iconType", Integer.valueOf(iconType));
    }
    
}
