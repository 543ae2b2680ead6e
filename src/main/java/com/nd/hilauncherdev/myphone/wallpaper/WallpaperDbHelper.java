/*
 * Opens wallpaper.db through DatabaseAccess and defines its single Wallpaper table: an
 * autoincrementing id, a required url and an isUsed flag defaulting to 0.
 */
package com.nd.hilauncherdev.myphone.wallpaper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

public class WallpaperDbHelper  extends DatabaseAccess{

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "wallpaper.db";
    
    
    public WallpaperDbHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    /**
     * The column order here is what WallpaperDao.queryWallpapers relies on when it reads columns
     * by index.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建Wallpaper数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS Wallpaper " + 
                " (" +
                "      id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "      url TEXT NOT NULL," +
                "      isUsed INTEGER DEFAULT 0" +
                "  )");

    }
    

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      
    }

}
