/*
 * Supplies the content URIs for the ListWeathInfos table; getActiveUri returns the fixed
 * defaultUri when useDefaultUri is set and currentUri otherwise.
 */
package com.nd.calendar.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class WeatherContract implements BaseColumns {
    public static final Uri defaultUri = Uri.parse("content://com.nd.calendar.CalendarProvider/ListWeathInfos");
    public static Uri currentUri;
    /**
     * Both fields get the same Uri, built once at class load from the authority then held in
     * ProviderConfig.
     */
    public static Uri initialUri = currentUri = buildContentUri();
    /**
     * Rows copied from the pad calendar keep their listInfoId and go into this app's table.
     */
    public static Uri insertUri = initialUri;
    public static boolean useDefaultUri = false;

    public static final Uri buildContentUri() {
        return Uri.parse("content://" + ProviderConfig.authority + "/ListWeathInfos");
    }

    public static Uri getActiveUri() {
        return useDefaultUri ? defaultUri : currentUri;
    }

    public static Uri getCurrentUri() {
        return currentUri;
    }
}
