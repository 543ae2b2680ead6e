package com.nd.hilauncherdev.launcher;

import android.net.Uri;

/**
 * Favorites table contract; every URI below shares one authority and the table name sits in the
 * second path segment.
 */
public final class FavoritesContract implements FavoritesColumns{
    
    /**
     * The tableName.
     */
    public static String tableName = "favorites";
    
    /**
     * The notifyUri, which supports notifyChange.
     */
    public static Uri notifyUri = Uri.parse("content://com.nd.android.launcher2.hd.settings/com.nd.hilauncherdev/"
            + tableName + "?notify=true");
    
    /**
     * The noNotifyUri, which doesn't support notifyChange.
     */
    public static Uri noNotifyUri = Uri.parse("content://com.nd.android.launcher2.hd.settings/com.nd.hilauncherdev/"
            + tableName + "?notify=false");
    
    /**
     * 最新安装软件的URI
     */
    public static final Uri latestInstallAppUri = Uri.parse("content://com.nd.android.pandahome.livefolder.CustomLiveFolderProvider/latest_install_app");

    public static final Uri oftenUsedAppUri = Uri.parse("content://com.nd.android.pandahome.livefolder.CustomLiveFolderProvider/often_used_app");
    
    /**
     * Gets the uri by id.
     * @param id the item id
     * @return the item uri.
     */
    public static Uri getItemUri(long id, boolean notify) {
        // Builds ".../favorites/<id>?notify=<flag>", the three-segment form that UriParams turns
        // into an "_id=" selection.
        return Uri.parse("content://com.nd.android.launcher2.hd.settings/com.nd.hilauncherdev/" +
                tableName + "/" + id + "?notify=" + notify);
     }
}
