/*
 * Opens the weather database once for writing and then closes the helper; a failure is only
 * printed.
 */
package com.nd.calendar.provider;

import android.content.Context;

/**
 * 在经由PandahomeProvider读写之前，先把天气数据库和它的表建好
 */
public final class ProviderSetup {

    public static void init(Context context) {
        WeatherDbHelper helper = new WeatherDbHelper(context, ProviderConfig.databaseName);
        try {
            helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }
}
