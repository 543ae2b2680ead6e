/*
 * Finds a free 1x1 cell through a short-lived database connection and builds a FolderInfo with
 * that cell's screen, cell and pixel bounds. The folder is added to the database under container
 * -100. Each ShortcutInfo2 in the list is then added with the folder's item id as its container
 * and the folder's screen, and elements of other types are skipped.
 */
package com.nd.hilauncherdev.launcher;

import java.util.List;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes a group of shortcuts into the favorites table as one new workspace folder.
 */
public class ShortcutDbWriter {

    /**
     * Puts the shortcuts into a folder named title on the first free cell of the workspace; the
     * workspace shows it when it next loads its items. Nothing is written for an empty list or a
     * full workspace.
     */
    public static void saveShortcuts(Context context, String title, List items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        SQLiteDatabase db = new LauncherDatabaseHelper(context).getWritableDatabase();
        int[] xy;
        try {
            // findFreeCell returns screen, cellX and cellY in that order, or null. The connection
            // is closed before any item is written, so the adds below go through LauncherModel and
            // not this connection.
            xy = LauncherDatabaseHelper.findFreeCell(db, 1, 1, false);
        } finally {
            db.close();
        }
        if (xy == null) {
            return;
        }
        int gridSize = context.getResources().getConfiguration().orientation;
        int[] position = CellLayoutConfig.cellToPixel(xy[1], xy[2], gridSize);
        int[] size = CellLayoutConfig.getSpanSize(1, 1, gridSize);
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        folder.screen = xy[0];
        folder.cellX = xy[1];
        folder.cellY = xy[2];
        folder.spanX = 1;
        folder.spanY = 1;
        folder.x = position[0];
        folder.y = position[1];
        folder.width = size[0];
        folder.height = size[1];
        // The folder is written before its shortcuts, which use folder.itemId as their container.
        LauncherModel.addItemToDatabase(context, folder, -100L);
        for (Object item : items) {
            if (item instanceof ShortcutInfo2) {
                ShortcutInfo2 shortcut = (ShortcutInfo2) item;
                // Shortcuts take the folder's screen, while their own cell fields are left as they
                // were.
                shortcut.screen = folder.screen;
                LauncherModel.addItemToDatabase(context, shortcut, folder.itemId);
            }
        }
    }
}
