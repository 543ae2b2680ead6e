/*
 * SQLiteOpenHelper for the favorites table of LauncherProvider. A new database is filled in a
 * fixed order: the table, DefaultFavoritesWriter's default items, the default workspace XML, the
 * dock, then system items. An upgrade reruns the table creation and applies version-gated repairs.
 * findFreeCell is a static helper that reads the desktop rows to find a place for a new item.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.AttributeSet;
import android.util.Xml;

import com.nd.android.pandahome.hd.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Opens the favorites database; a new database gets the default desktop and dock.
 */
public class LauncherDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    public LauncherDatabaseHelper(Context context) {
        // Name and version come from LauncherProvider, so a version raised there triggers
        // onUpgrade on the next open.
        super(context, LauncherProvider.databaseName, null, LauncherProvider.databaseVersion);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LauncherProvider.createFavoritesSql);
        DefaultFavoritesWriter.initDefaultItems(context, db);
        loadFavorites(db, R.xml.default_workspace);
        // The dock of an older version is restored from its preferences; a first install gets
        // the default dock.
        if (context.getSharedPreferences("quick_shortcut", Context.MODE_PRIVATE).getAll().isEmpty()) {
            loadDefaultDock(db);
        } else {
            DefaultFavoritesWriter.restoreQuickShortcuts(context, db, this);
        }
        // System items are written last, after every desktop and dock row.
        DefaultFavoritesWriter.insertSystemItems(context, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The create statement runs first on every upgrade, whatever the old version.
        db.execSQL(LauncherProvider.createFavoritesSql);
        // Each step applies only to databases older than its version, so an upgrade from 10 runs
        // both steps and one from 12 runs only the second.
        if (oldVersion < 11) {
            LauncherProvider.rectifyRecommendApps(db);
        }
        if (oldVersion < 15) {
            LauncherProvider.handleBaiduHd(context, db);
        }
        // Runs on every upgrade regardless of the old version.
        LauncherProvider.ensureDrawerIcon(context, db);
    }

    /**
     * Writes the items of a default desktop XML: each element's place goes on the desktop, and its
     * tag picks the writer, as a scene's XML names them.
     */
    private void loadFavorites(SQLiteDatabase db, int workspaceResId) {
        XmlResourceParser parser = context.getResources().getXml(workspaceResId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Depth 1 is the root element, which only wraps the items; text, end tags and the
                // root are skipped.
                if (type != XmlPullParser.START_TAG || parser.getDepth() == 1) {
                    continue;
                }
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                ContentValues values = new ContentValues();
                // Every XML item is placed with container -100, the value findFreeCell also reads
                // as the desktop.
                values.put("container", -100);
                values.put("screen", a.getInt(R.styleable.Favorite_screen, 0));
                DefaultFavoritesWriter.putCellValues(values, a.getInt(R.styleable.Favorite_x, 0), a.getInt(R.styleable.Favorite_y, 0),
                        a.getInt(R.styleable.Favorite_spanX, 1), a.getInt(R.styleable.Favorite_spanY, 1));
                // An unknown tag name still has its attributes read, but no row is written for it.
                String name = parser.getName();
                if ("anything".equals(name)) {
                    DefaultFavoritesWriter.insertFolderItem(name, context, db, values, a);
                } else if ("drawer_icon".equals(name)) {
                    DefaultFavoritesWriter.insertShortcutItem(context, db, values, a);
                } else if ("app".equals(name)) {
                    DefaultFavoritesWriter.insertThemeShortcut(context, db, values, a);
                } else if ("shortcut91".equals(name)) {
                    DefaultFavoritesWriter.insertThemeShortcutItem(context, db, values, a);
                }
                // Recycled on every pass, since a TypedArray is obtained for each element.
                a.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    /**
     * Writes the default shortcuts of the main dock.
     */
    public void loadDefaultDock(SQLiteDatabase db) {
        DefaultFavoritesWriter.insertDockItems(context, db);
    }

    /**
     * First free area of the span on the desktop, searched from the default page on; returns
     * {screen, cellX, cellY}, or null when every page is full. With currentOnly only the default
     * page is searched.
     */
    public static int[] findFreeCell(SQLiteDatabase db, int spanX, int spanY, boolean currentOnly) {
        // Grid and page counts are at least 1, so the occupancy array always has at least one
        // cell.
        int countX = Math.max(1, CellLayoutConfig.getCountX());
        int countY = Math.max(1, CellLayoutConfig.getCountY());
        int screens = Math.max(1, Launcher.screenCount);
        boolean[][][] occupied = new boolean[screens][countX][countY];
        Cursor c = db.query(LauncherProvider.favoritesTable, new String[] {"screen", "cellX", "cellY", "spanX", "spanY"},
                "container=?", new String[] {"-100"}, null, null, null);
        try {
            while (c.moveToNext()) {
                int screen = c.getInt(0);
                // Rows on a page beyond the current count are ignored, and the cells of the others
                // are clipped to the grid below.
                if (screen < 0 || screen >= screens) {
                    continue;
                }
                int cellX = c.getInt(1);
                int cellY = c.getInt(2);
                // A stored span below 1 counts as one cell.
                int sx = Math.max(1, c.getInt(3));
                int sy = Math.max(1, c.getInt(4));
                for (int x = Math.max(0, cellX); x < cellX + sx && x < countX; x++) {
                    for (int y = Math.max(0, cellY); y < cellY + sy && y < countY; y++) {
                        occupied[screen][x][y] = true;
                    }
                }
            }
        } finally {
            c.close();
        }
        // The search starts at the default page, clamped into range, and wraps around: with 5
        // pages and default 3 the order is 3, 4, 0, 1, 2.
        int first = Math.max(0, Math.min(Launcher.defaultScreen, screens - 1));
        for (int i = 0; i < (currentOnly ? 1 : screens); i++) {
            int screen = (first + i) % screens;
            // Rows are scanned top to bottom and cells left to right, so the top-most, then
            // left-most free spot wins; a span larger than the grid tries no position and the page
            // is passed over.
            for (int y = 0; y + spanY <= countY; y++) {
                for (int x = 0; x + spanX <= countX; x++) {
                    if (isFree(occupied[screen], x, y, spanX, spanY)) {
                        return new int[] {screen, x, y};
                    }
                }
            }
        }
        return null;
    }

    /**
     * The callers' loop bounds keep the whole span inside the grid, so no index check is needed.
     */
    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }
}
