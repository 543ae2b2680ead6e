package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.launcher.LauncherProvider;

/**
 * Launcher favorites table helper : <br/>
 * backup the table <br/>
 * restore backup <br/>
 */

public class FavoritesBackupHelper extends SQLiteOpenHelper {

    /**
     * Uses the provider's version so opening this helper never triggers a version change on the
     * shared database; onCreate and onUpgrade are therefore no-ops.
     */
    private static final int databaseVersion = LauncherProvider.databaseVersion;

    public static final String createCopyTableSql = String.format(LauncherProvider.createTableSql, "CopyOfFavorites");

    FavoritesBackupHelper(Context context) {
        // Opens the same "launcher.db" file as the launcher provider, so both helpers operate on
        // the live favorites table.
        super(context, "launcher.db", null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // do nothing.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing.
    }

    /**
     * Backup favorites table <br/>
     * create and copy to a copy of favorites table
     */
    public void backupFavorites() {
        // Any earlier backup is dropped first, so only the latest snapshot is kept.
        dropCopyTable();
        getWritableDatabase().execSQL(createCopyTableSql);
        // Creation and copy run outside a transaction; a failed insert leaves an empty or partial
        // copy table.
        getWritableDatabase().execSQL("insert into CopyOfFavorites select * from favorites");
    }

    /**
     * drop copy of favorites table
     */
    public void dropCopyTable() {
        getWritableDatabase().execSQL("drop table if exists CopyOfFavorites");
    }

    /**
     * restore Favorites from backup table <br/>
     * copy data from copy of favorites table to favorites table
     */
    public void restoreFavorites() {
        // Delete and re-insert run in one transaction, so a failed insert rolls back and the
        // existing favorites survive. The copy table must exist and have matching columns for
        // "select *" to succeed.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from favorites");
            db.execSQL("insert into favorites select * from CopyOfFavorites");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            db.endTransaction();
        }
    }

}
