/*
 * Static helpers over the Wallpaper table. Each call opens its own WallpaperDbHelper, runs one
 * statement or query, and closes the helper in finally. Exceptions are printed and swallowed, so
 * callers see failure only as false from insert or null from query.
 */
package com.nd.hilauncherdev.myphone.wallpaper;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储
 */
public class WallpaperDao {

    
    public static void executeSql(Context context, String sql){
        
   
        WallpaperDbHelper dbHelper = null;
        try {
            dbHelper = new WallpaperDbHelper(context);
            dbHelper.execSql(sql);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(dbHelper != null) {
                dbHelper.close();
            }
        }
        

    }
    
    
    /**
     * Inserts one row per item with only the url bound, so id autoincrements and isUsed defaults
     * to 0. Returns true when the list is non-empty and no insert threw; returns false for a null
     * or empty list.
     */
    public static boolean insertWallpapers(Context context, List<WallpaperItem> items){

        WallpaperDbHelper dbHelper = null;
        try {
             dbHelper = new WallpaperDbHelper(context);
             if(items != null && items.size() > 0){
                 for(WallpaperItem wallpaperItem:items){
                     dbHelper.execSql("INSERT INTO Wallpaper(url)VALUES(?)", new String[]{wallpaperItem.url});
                 }
                 return true;
             }
 
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(dbHelper != null) {
                dbHelper.close();
            }
        }
        return false;
    }
    
 
    
  
    /**
     * Maps each row by column position (0 id, 1 url, 2 isUsed), so the sql must return those
     * columns first, as select * does. Returns null on error or a null cursor, and an empty list
     * when no rows match.
     */
    public static List<WallpaperItem> queryWallpapers(Context context, String sql)
    {
        
        List<WallpaperItem> wallpaperItems = null;
        Cursor cursor = null;
        WallpaperDbHelper dbHelper = null;
        try {
            dbHelper = new WallpaperDbHelper(context);
            cursor = dbHelper.query(sql);
            if (cursor != null){
                wallpaperItems = new ArrayList<WallpaperItem>();
                while (cursor.moveToNext()){
                    WallpaperItem wallpaperItem = new WallpaperItem();
                    wallpaperItem.id = cursor.getInt(0);
                    wallpaperItem.url = cursor.getString(1);
                    wallpaperItem.used = cursor.getInt(2);
                    wallpaperItems.add(wallpaperItem);
                }
            }
            
        }catch (Exception e) {
            e.printStackTrace();
        }finally {

            if(cursor != null) {
                cursor.close();
            }

            if(dbHelper != null) {
                dbHelper.close();
            }
        }

     
        return wallpaperItems;
    }


   
}
