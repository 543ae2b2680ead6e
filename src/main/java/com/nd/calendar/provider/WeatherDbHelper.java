/*
 * Opens a version-1 SQLite database under the given name and hands it to
 * PandahomeProvider.prepareDatabase on every open; creating and upgrading do nothing here.
 */
package com.nd.calendar.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class WeatherDbHelper extends SQLiteOpenHelper {
    WeatherDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        // Runs after the superclass hook, so preparation happens each time a connection opens, not
        // only on first creation.
        PandahomeProvider.prepareDatabase(database);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
