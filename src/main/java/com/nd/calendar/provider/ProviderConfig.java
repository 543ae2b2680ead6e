/*
 * Constants used by the provider's URI matcher and by everything that opens the weather database.
 */
package com.nd.calendar.provider;

/**
 * 本程序的天气数据提供者(PandahomeProvider)的authority和数据库文件名
 */
public final class ProviderConfig {
    public static final String authority = "com.nd.android.pandahome.hd.CalendarProvider";
    public static final String databaseName = "weather.db";
}
