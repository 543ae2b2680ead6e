/*
 * Copies another launcher's desktop layout into this launcher's local table "CopyOfFavorites".
 * initializeLoader must run first: it reads config, opens the database through
 * FavoritesBackupHelper, calls backupFavorites and creates the per-screen maps. loadAll then reads
 * the other launcher's items through its content provider into per-screen lists and grids
 * (loadScreens). It also records which cells the local rows use in gridsByScreen, then deletes
 * those rows (loadDesktopItems). saveAll writes every item held in screenGrids back to the table,
 * turning cell coordinates into pixel positions and sizes; screenGrids, gridRows and gridColumns
 * are the state shared across these steps.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoveDeskLayoutLoader {
    /**
     * Compared with config.packageName; when they match, the screen column is "screenId" and
     * screens are renumbered through the "workspacescreens" table.
     */
    private final String launcherPackage = "com.oppo.launcher";
    /**
     * Resources of the source app, loaded in initializeLoader; it stays null if that lookup fails,
     * and then resource-style titles are kept as raw strings.
     */
    protected Resources res;

    /**
     * Read for packageName, authority and contentUri, so it must be assigned before
     * initializeLoader or any load method runs.
     */
    protected LauncherConfig config;
    protected Context context;
    protected SQLiteDatabase db;
    protected FavoritesBackupHelper dbHelper;

    /**
     * Maps a screen index to the List of DeskItemData read from the source, including items later
     * left out of screenItemNames.
     */
    protected Map screenItems;// 按屏列表
    /**
     * Maps a screen index to the items of type 0, 1 or 2, plus type 3 items whose provider
     * resolves.
     */
    protected Map screenItemNames;// 按屏名字
    protected int screenCount = 0;// 屏幕数量
    protected int workspaceCount;// 屏幕总数

    /**
     * One more than the highest source screen index seen in loadScreens; unlike screenCount it is
     * not capped at nine screens.
     */
    protected int screenCapacity = 0;
    protected int screenListCount = 0;
    /**
     * All three are set to the configured default screen in initializeLoader and not changed
     * elsewhere in this class.
     */
    protected int minScreen = -1;
    protected int maxScreen = -1;
    protected int lastScreen = -1;

    /**
     * Maps screenId to screenNum from the source's workspacescreens table; filled only when the
     * package matches launcherPackage.
     */
    private HashMap screenIdMap = new HashMap();
    /**
     * Target grids keyed by screen index, each sized gridRows by gridColumns and indexed
     * [row][column]; saveAll writes whatever these grids hold.
     */
    protected Map screenGrids;

    /**
     * Occupancy of this launcher's existing rows, one grid per local screen, always sized
     * defaultRows by defaultColumns.
     */
    protected Map gridsByScreen;

    /**
     * Start at the launcher's maximum widget span and grow in loadScreens when a source item
     * reaches past them and autoExpand is on.
     */
    protected int gridRows = Launcher.maxWidgetSpanY;
    protected int gridColumns = Launcher.maxWidgetSpanX;

    /**
     * Records the furthest row and column the source uses even when autoExpand is off and the grid
     * itself does not grow.
     */
    protected int maxUsedRows = Launcher.maxWidgetSpanY;
    protected int maxUsedColumns = Launcher.maxWidgetSpanX;

    /**
     * Set at the end of loadScreens: 1 means 4 columns by 5 rows, 2 means 5 by 5, and 3 means any
     * other size.
     */
    protected int layoutType = 0; // 默认4x4

    protected final int defaultRows = Launcher.maxWidgetSpanY;
    protected final int defaultColumns = Launcher.maxWidgetSpanX;

    /**
     * When false, loadScreens only updates maxUsedRows and maxUsedColumns, and gridRows and
     * gridColumns keep their starting size.
     */
    protected boolean autoExpand = true;

    /**
     * Only stores the context; the loader can't be used until config is set and initializeLoader
     * has run.
     */
    public MoveDeskLayoutLoader(Context context) {
        super();
        this.context = context;
    }

    /**
     * Turns cellX, cellY, spanX and spanY into pixel x, y, width and height through
     * CellLayoutConfig before a row is inserted. All four cell keys must be present, because
     * unboxing a missing one throws.
     */
    private void applyPositionValues(ContentValues cvInitialValues) {
        if (cvInitialValues != null) {
            int cellX = cvInitialValues.getAsInteger("cellX");
            int cellY = cvInitialValues.getAsInteger("cellY");
            int spanX = cvInitialValues.getAsInteger("spanX");
            int spanY = cvInitialValues.getAsInteger("spanY");
            int[] position = CellLayoutConfig.getCellPixelPosition(cellX, cellY);
            int[] spanInfo = CellLayoutConfig.getItemSize(spanX, spanY, null);
            cvInitialValues.put("x", Integer.valueOf(position[0]));
            cvInitialValues.put("y", Integer.valueOf(position[1]));
            cvInitialValues.put("width", Integer.valueOf(spanInfo[0]));
            cvInitialValues.put("height", Integer.valueOf(spanInfo[1]));
        }
    }

    /**
     * Runs after applyPositionValues, which still needs these keys, so the inserted row carries
     * only the pixel columns.
     */
    private void removeCellValues(ContentValues cvInitialValues) {
        if (cvInitialValues != null) {
            cvInitialValues.remove("cellX");
            cvInitialValues.remove("cellY");
            cvInitialValues.remove("spanX");
            cvInitialValues.remove("spanY");
        }
    }

    /**
     * Reads children of a folder from the local table and converts each row to cell units with
     * copyCursorValues. Returns null, never an empty list, when there are no rows or the query
     * throws.
     */
    protected List queryContainerItems(long containerId) {
        Cursor c = null;
        try {
            String where = "container=" + containerId;
            String table = "CopyOfFavorites";
            c = db.query(table, null, where, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                List datas = new ArrayList();
                while (c.moveToNext()) {
                    ContentValues v = new ContentValues();
                    copyCursorValues(c, v);
                    datas.add(v);
                }
                return datas;
            }
        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Reads children of a folder from the source provider. A row that readItemValues rejects by
     * throwing is skipped and the loop goes on. Returns null when nothing matches or the query
     * fails.
     */
    protected List queryUriContainerItems(Uri uri, long containrtId) {
        Cursor c = null;
        try {
            String where = "container=" + containrtId;
            c = context.getContentResolver().query(uri, null, where, null, null);
            if (c != null && c.getCount() > 0) {
                List datas = new ArrayList();
                while (c.moveToNext()) {
                    try {
                        ContentValues item = new ContentValues();
                        readItemValues(c, item);
                        datas.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }
                return datas;
            }
        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Copies one source row into v in cell units and rejects the row by throwing. A row is
     * rejected when a device check on workspace_id fails, when its screen is negative, or when a
     * type 0 or 1 intent doesn't resolve. It is also rejected when a type outside 0 to 4 has a 1x1
     * span. Columns the cursor lacks are left out of v.
     */
    protected void readItemValues(Cursor c, ContentValues v) throws Exception {
        // 列的索引
        int idIndex = c.getColumnIndex("_id");
        int intentIndex = c.getColumnIndex("intent");
        int titleIndex = c.getColumnIndex("title");
        int iconTypeIndex = c.getColumnIndex("iconType");
        int iconIndex = c.getColumnIndex("icon");
        int iconPackageIndex = c.getColumnIndex("iconPackage");
        int iconResourceIndex = c.getColumnIndex("iconResource");
        int containerIndex = c.getColumnIndex("container");
        int itemTypeIndex = c.getColumnIndex("itemType");
        // The source stores the screen position in a different column when its package is
        // launcherPackage.
        int screenIndex;
        /** OPPO存放图标位置用screenId。 */
        if (config.packageName.equals(launcherPackage)) {
            screenIndex = c.getColumnIndex("screenId");
        } else {
            screenIndex = c.getColumnIndex("screen");
        }
        /** OPPO存放图标位置用screenId。---------- END */
        int cellXIndex = c.getColumnIndex("cellX");
        int cellYIndex = c.getColumnIndex("cellY");
        int spanXIndex = c.getColumnIndex("spanX");
        int spanYIndex = c.getColumnIndex("spanY");
        int displayModeIndex = c.getColumnIndex("displayMode");
        int uriIndex = c.getColumnIndex("uri");
        int workspaceIdIndex = c.getColumnIndex("workspace_id");
        int propsIndex = c.getColumnIndex("props");
        int origIdIndex = c.getColumnIndex("orig_id");

        if (c != null && c.getCount() > 0) {
            // 保存对应字段的值
            if (-1 != idIndex) {
                v.put("_id", c.getLong(idIndex));
            }

            // Rows with a non-zero workspace_id are rejected on certain device models, compared by
            // the model name read in initializeLoader.
            if (-1 != workspaceIdIndex) {
                int wid = c.getInt(workspaceIdIndex);
                // 部分机型上workspace_id有值的项不导入
                if (wid != 0 && TelephoneUtil.isHtcA510e()) {
                    throw new Exception();
                }

                if (wid != 0 && -1 != propsIndex && -1 != origIdIndex) {
                    String model = deviceModel;
                    if ((model.equals("HTC Sensation XE with Beats Audio Z715e") || model
                            .equals("HTC Sensation Z710e"))) {
                        throw new Exception();
                    }
                }
            }

            if (-1 != intentIndex) {
                v.put("intent", c.getString(intentIndex));
            }
            // A title shaped like "package:type/name" is treated as a resource name and looked up
            // in res. For example, "pkg:string/label" matches the pattern and is replaced by that
            // string if it is found; on any failure the raw title is kept.
            if (-1 != titleIndex) {
                String title = c.getString(titleIndex);
                Matcher m = null;
                try {
                    m = Pattern.compile("(.+):(\\w+\\/.+)").matcher(title);
                    if (m.matches()) {
                        if (res != null) {
                            int resId = res.getIdentifier(title, null, null);
                            String rtitle = res.getString(resId);
                            if (!TextUtils.isEmpty(rtitle)) {
                                title = rtitle;
                            }
                        }
                    }

                } catch (Exception ex) {
                } finally {
                    if (m != null) {
                        m.reset();
                    }
                }
                v.put("title", title);
            }
            if (-1 != containerIndex) {
                v.put("container", c.getInt(containerIndex));
            }
            // A negative screen rejects the row so it never reaches a per-screen list; the value
            // stored here is still the raw column value, which callers may remap.
            if (-1 != screenIndex) {
                int tmps = c.getInt(screenIndex);
                if (tmps < 0) {
                    throw new Exception();
                }
                v.put("screen", tmps);
            }
            if (-1 != cellXIndex) {
                v.put("cellX", c.getInt(cellXIndex));
            }
            if (-1 != cellYIndex) {
                v.put("cellY", c.getInt(cellYIndex));
            }
            if (-1 != spanXIndex) {
                v.put("spanX", c.getInt(spanXIndex));
            }
            if (-1 != spanYIndex) {
                v.put("spanY", c.getInt(spanYIndex));
            }

            if (-1 != itemTypeIndex) {
                v.put("itemType", c.getInt(itemTypeIndex));
            }
            if (-1 != iconTypeIndex) {
                v.put("iconType", c.getInt(iconTypeIndex));
            }
            if (-1 != iconPackageIndex) {
                v.put("iconPackage", c.getString(iconPackageIndex));
            }
            if (-1 != iconResourceIndex) {
                v.put("iconResource", c.getString(iconResourceIndex));
            }
            if (-1 != iconIndex) {
                v.put("icon", c.getBlob(iconIndex));
            }
            if (-1 != uriIndex) {
                v.put("uri", c.getString(uriIndex));
            }
            if (-1 != displayModeIndex) {
                v.put("displayMode", c.getInt(displayModeIndex));
            }

            // Widget ids are never carried over from the source; every copied row gets -1.
            v.put("appWidgetId", -1);

            // 以下是卸载应用导致生成的图标
            String intent = v.getAsString("intent");
            int itemType = v.getAsInteger("itemType");
            if (!TextUtils.isEmpty(intent) && (itemType == 0 || itemType == 1)) {
                Intent desk = Intent.parseUri(intent, 0);
                if (!DesktopItemLoader.isIntentResolvable(context, desk)) {
                    throw new Exception();
                }
            }

            // Types 0 to 4 are kept at any size; any other type is kept only if it spans more than
            // one cell. For example, type 5 at 2x2 is kept and type 5 at 1x1 is rejected.
            int spanX = v.getAsInteger("spanX");
            int spanY = v.getAsInteger("spanY");
            if (itemType != 3
                    && itemType != 0
                    && itemType != 1
                    && itemType != 2
                    && itemType != 4
                    && spanX == 1 && spanY == 1) {
                throw new Exception();
            }
        }
    }

    /**
     * Must be called before loadScreens to have any effect on grid sizing.
     */
    protected void setAutoExpand(boolean expand) {
        autoExpand = expand;
    }

    /**
     * Stores the same data object in every cell its span covers, indexed [row][column]. A null
     * grid is ignored, and a span past the grid edge throws ArrayIndexOutOfBoundsException to the
     * caller.
     */
    protected void markOccupied(DeskItemData[][] grids, DeskItemData data) {
        if (grids != null) {
            int x = data.getCellX();
            int y = data.getCellY();
            int w = data.getSpanX();
            int h = data.getSpanY();
            for (int i = y; i < y + h; i++) {
                for (int j = x; j < x + w; j++) {
                    grids[i][j] = data;
                }
            }
        }
    }

    // 自左到右 自顶向下 查找合适的空位 (注意，数组第一个是y坐标，第二个是x坐标)
    protected int[] findFreeCell(DeskItemData[][] grids, int w, int h) {
        for (int i = 0; i <= gridRows - h; i++) {
            for (int j = 0; j <= gridColumns - w; j++) {
                if (grids[i][j] == null) { // 表示空闲
                    boolean findCell = true;
                    outer: for (int k = i; k < i + h; k++) {
                        for (int l = j; l < j + w; l++) {
                            if (grids[k][l] != null) {
                                findCell = false;
                                break outer;
                            }
                        }
                    }
                    if (findCell) {
                        return new int[] {
                                j, i
                        };
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads a local table row, which stores pixel x, y, width and height, and converts them to
     * cellX, cellY, spanX and spanY. The output then has the same cell keys as readItemValues, so
     * saveAll can treat both sources alike.
     */
    protected void copyCursorValues(Cursor cIcons, ContentValues values) {
        // 获得每一列的索引值
        int idIndex = cIcons.getColumnIndex("_id");
        int titleIndex = cIcons.getColumnIndex("title");
        int intentIndex = cIcons.getColumnIndex("intent");
        int containerIndex = cIcons.getColumnIndex("container");
        int screenIndex = cIcons.getColumnIndex("screen");
        int xIndex = cIcons.getColumnIndex("x");
        int yIndex = cIcons.getColumnIndex("y");
        int widthIndex = cIcons.getColumnIndex("width");
        int heightIndex = cIcons.getColumnIndex("height");
        int itemTypeIndex = cIcons.getColumnIndex("itemType");
        int appWidgetIdIndex = cIcons.getColumnIndex("appWidgetId");
        int iconTypeIndex = cIcons.getColumnIndex("iconType");
        int iconPackageIndex = cIcons.getColumnIndex("iconPackage");
        int iconResourceIndex = cIcons.getColumnIndex("iconResource");
        int iconIndex = cIcons.getColumnIndex("icon");
        int uriIndex = cIcons.getColumnIndex("uri");
        int displayModeIndex = cIcons.getColumnIndex("displayMode");
        int defaultIconIndex = cIcons.getColumnIndex("defaultIcon");

        // 获取数值
        long id = cIcons.getLong(idIndex);
        String title = cIcons.getString(titleIndex);
        String intent = cIcons.getString(intentIndex);
        int container = cIcons.getInt(containerIndex);
        int screen = cIcons.getInt(screenIndex);

        // 坐标或分辨率转换
        int posX = cIcons.getInt(xIndex);
        int posY = cIcons.getInt(yIndex);
        int[] cellXY = CellLayoutConfig.pixelToCell(posX, posY);
        int width = cIcons.getInt(widthIndex);
        int height = cIcons.getInt(heightIndex);
        int[] spanXY = CellLayoutConfig.pixelToSpan(width, height);
        int itemType = cIcons.getInt(itemTypeIndex);
        int appWidgetId = cIcons.getInt(appWidgetIdIndex);
        int iconType = cIcons.getInt(iconTypeIndex);
        String iconPackage = cIcons.getString(iconPackageIndex);
        String iconResource = cIcons.getString(iconResourceIndex);
        byte[] icon = cIcons.getBlob(iconIndex);
        String uri = cIcons.getString(uriIndex);
        int displayMode = cIcons.getInt(displayModeIndex);
        byte[] defaultIcon = cIcons.getBlob(defaultIconIndex);

        // 数据内容的保存
        values.put("_id", id);
        values.put("title", title);
        values.put("intent", intent);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellXY[0]);
        values.put("cellY", cellXY[1]);
        values.put("spanX", spanXY[0]);
        values.put("spanY", spanXY[1]);
        values.put("itemType", itemType);
        values.put("appWidgetId", appWidgetId);
        values.put("iconType", iconType);
        values.put("iconPackage", iconPackage);
        values.put("iconResource", iconResource);
        values.put("icon", icon);
        values.put("uri", uri);
        values.put("displayMode", displayMode);
        values.put("defaultIcon", defaultIcon);
    }

    // 自左到右 自底向上 查找合适的空位 (注意，数组第一个是y坐标，第二个是x坐标)
    protected int[] findFreeCellFromBottom(DeskItemData[][] grids, int w, int h) {
        for (int i = gridRows - h; i >= 0; i--) {
            for (int j = 0; j <= gridColumns - w; j++) {
                if (grids[i][j] == null) { // 表示空闲
                    boolean findCell = true;
                    outer: for (int k = i; k < i + h; k++) {
                        for (int l = j; l < j + w; l++) {
                            if (grids[k][l] != null) {
                                findCell = false;
                                break outer;
                            }
                        }
                    }
                    if (findCell) {
                        return new int[] {
                                j, i
                        };
                    }
                }
            }
        }
        return null;
    }

    /**
     * Deletes the local rows on one screen whose container is -100, and for each deleted type 2
     * row also deletes rows whose container is that row's id. Returns true even when nothing
     * matched and false only on an exception; the screen's grid is reset only when rows were
     * found.
     */
    protected boolean deleteScreen(int screen) {
        boolean ret = false;
        Cursor cIcons = null;
        try {
            String where = "screen=" + screen + " and container=-100";
            String table = "CopyOfFavorites";
            cIcons = db.query(table, null, where, null, null, null, null);

            if (cIcons != null && cIcons.getCount() > 0) {

                while (cIcons.moveToNext()) {
                    int idIndex = cIcons.getColumnIndex("_id");
                    int typeIndex = cIcons.getColumnIndex("itemType");
                    long id = cIcons.getLong(idIndex);
                    int type = cIcons.getInt(typeIndex);
                    int dcount = db.delete(table, "_id=" + id, null);
                    // 文件夹要删除容器里面的内容
                    if (dcount > 0) {
                        if (type == 2) {
                            db.delete(table, "container=" + id, null);
                        }
                    }
                }
                // 重新建一个空的二维数组
                screenGrids.remove(Integer.valueOf(screen));
                screenGrids.put(screen, new DeskItemData[gridRows][gridColumns]);

            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            if (cIcons != null)
                cIcons.close();
        }
        return ret;
    }

    /**
     * Adds name lists from screenCapacity onward for up to added more screens, then adds empty
     * grids up to screenCapacity, never past index 8. For example, screenCapacity 7 with added 3
     * creates lists 7 and 8 and ends at 9. No screenItems entry is created here.
     */
    protected synchronized void ensureScreenLists(int added) {
        int start = screenCapacity;
        for (int i = start; i < start + added; i++) {
            if (i > 8)
                break;
            List<String> itemNames = new LinkedList<String>();
            screenItemNames.put(i, itemNames);
            screenCapacity = i + 1;
        }

        if (screenCount < screenCapacity) {
            for (int i = screenCount; i < screenCount + (screenCapacity - screenCount); i++) {
                if (i > 8) // 9屏导入
                    break;
                DeskItemData[][] grids = new DeskItemData[gridRows][gridColumns];
                screenGrids.put(i, grids);
                screenCount = i + 1;
            }
        }
    }

    /**
     * Appends empty grids from screenCount onward, stopping after index 8 so at most nine screens
     * have grids.
     */
    protected synchronized void ensureScreenGrids(int added) {
        int start = screenCount;
        for (int i = start; i < start + added; i++) {
            if (i > 8) // 9屏导入
                break;
            DeskItemData[][] grids = new DeskItemData[gridRows][gridColumns];
            screenGrids.put(i, grids);
            screenCount = i + 1;
        }
    }

    /**
     * Must run once, after config is set and before loadAll, because every map, the database and
     * deviceModel are created here.
     */
    protected final void initializeLoader() {
        // 初始化集合
        screenGrids = new HashMap();
        screenItemNames = new HashMap();
        screenItems = new HashMap();
        gridsByScreen = new HashMap();

        // Both counts start at this launcher's own screen count; loadScreens may raise screenCount
        // to fit the source.
        screenCount = workspaceCount = AppInitHelper.getScreenCount(context);

        // The argument 2 is passed as the fallback default screen.
        int defaultScreen = ConfigPreferences.getInstance().getDefaultScreen(2);
        lastScreen = defaultScreen;
        maxScreen = defaultScreen;
        minScreen = defaultScreen;
        dbHelper = new FavoritesBackupHelper(context);
        db = dbHelper.getWritableDatabase();
        PackageManager pm = context.getPackageManager();
        try {
            // A failed lookup only leaves res null, and loading continues without title
            // resolution.
            res = pm.getResourcesForApplication(config.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One occupancy grid per local screen, at the default size rather than the possibly
        // expanded source size.
        for (int i = 0; i < workspaceCount; i++) {
            DeskItemData[][] grids = new DeskItemData[defaultRows][defaultColumns];
            gridsByScreen.put(i, grids);
        }

        // Runs after the database is open; loadDesktopItems later reads and deletes rows of
        // CopyOfFavorites.
        dbHelper.backupFavorites();
        deviceModel = TelephoneUtil.getModelName();
    }

    private String deviceModel;

    /**
     * loadScreens reads only the source provider, and loadDesktopItems then reads and clears local
     * rows, so the source data is gathered before anything local is deleted.
     */
    protected final void loadAll() {
        loadScreens();
        loadDesktopItems();
    }

    /**
     * Makes two passes over the same cursor. The first pass sizes the grid and counts screens; the
     * second builds items after the lists and grids exist. Any failure is printed and the pass
     * stops, and the cursor is always closed.
     */
    protected void loadScreens() {
        Cursor cScreens = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            // Builds screenIdMap first, because the screen values in the item rows are screen ids
            // that must be turned into positions.
            if (config.packageName.equals(launcherPackage)) {
                String authority = config.authority.trim();
                Cursor cWorkspace = resolver.query(
                        Uri.parse("content://" + authority + "/workspacescreens"), null, null,
                        null, null);
                if (cWorkspace != null) {
                    while (cWorkspace.moveToNext()) {
                        int screenIdIndex = cWorkspace.getColumnIndex("screenId");

                        int screenNumIndex = cWorkspace.getColumnIndex("screenNum");

                        int screenId = cWorkspace.getInt(screenIdIndex);

                        int screenNum = cWorkspace.getInt(screenNumIndex);

                        screenIdMap.put(screenId, screenNum);
                    }
                    cWorkspace.close();
                }
            }

            // Only rows whose container is -100 are read, ordered by ascending screen.
            String where = "container=-100";
            String orderBy = "screen ASC";
            cScreens = resolver.query(config.contentUri, null, where, null, orderBy);

            if (cScreens != null && cScreens.getCount() > 0) {
                int cellXIndex = cScreens.getColumnIndexOrThrow("cellX");
                int cellYIndex = cScreens.getColumnIndexOrThrow("cellY");
                int spanXIndex = cScreens.getColumnIndexOrThrow("spanX");
                int spanYIndex = cScreens.getColumnIndexOrThrow("spanY");
                int screenIndex = cScreens.getColumnIndexOrThrow("screen");

                // The first pass only sizes things; a row that fails, such as one whose screen id
                // has no mapping, is skipped.
                while (cScreens.moveToNext()) {
                    try {
                        // 遍历所有数据，动态调整屏幕数和参数
                        int cellX = cScreens.getInt(cellXIndex);
                        int cellY = cScreens.getInt(cellYIndex);
                        int spanX = cScreens.getInt(spanXIndex);
                        int spanY = cScreens.getInt(spanYIndex);
                        int screen = cScreens.getInt(screenIndex);
                        // For example, cellX 3 with spanX 2 on 4 columns sets maxUsedColumns to 5,
                        // and gridColumns to 5 if autoExpand is on.
                        if (cellX + spanX > gridColumns) {
                            maxUsedColumns = cellX + spanX;
                            if (autoExpand) {
                                gridColumns = cellX + spanX;
                            }
                        }

                        if (cellY + spanY > gridRows) {
                            maxUsedRows = cellY + spanY;
                            if (autoExpand) {
                                gridRows = cellY + spanY;
                            }
                        }

                        if (config.packageName.equals(launcherPackage)) {
                            screen = (Integer) screenIdMap.get(screen);
                        }

                        // screenCapacity follows the highest screen seen, while screenCount grows
                        // only for screens below 9.
                        if (screen > screenCapacity - 1) {
                            screenCapacity = screen + 1;
                            screenListCount = screenCapacity;
                        }

                        if (screen > screenCount - 1 && screen < 9) {
                            screenCount = screen + 1; // 总屏数
                        }

                    } catch (Exception e) {
                    }
                }

                // Rows are compared first, so a 4-column, 5-row source gives layoutType 1.
                if (gridRows == 4 && gridColumns == 4) {
                    // 4*4 (x * y)
                    layoutType = 0;
                } else if (gridRows == 5 && gridColumns == 4) {
                    // 4*5
                    layoutType = 1;
                } else if (gridRows == 5 && gridColumns == 5) {
                    // 5*5
                    layoutType = 2;
                } else {
                    // 其他布局
                    layoutType = 3;
                }

                // Lists exist for every screen up to screenListCount, including those past index
                // 8, while grids exist only up to screenCount.
                for (int k = 0; k < screenListCount; k++) {
                    List<String> itemNames = new ArrayList<String>();
                    List<DeskItemData> items = new ArrayList<DeskItemData>();
                    screenItemNames.put(k, itemNames);
                    screenItems.put(k, items);
                }

                for (int k = 0; k < screenCount; k++) {
                    DeskItemData[][] grids = new DeskItemData[gridRows][gridColumns];
                    screenGrids.put(k, grids);
                }
                // 一行一行分析
                if (cScreens.moveToFirst()) {
                    do {
                        try {
                            ContentValues v = new ContentValues();
                            readItemValues(cScreens, v);
                            // readItemValues stores the raw column value, so the screen is mapped
                            // again and written back before the item is used.
                            int screen = v.getAsInteger("screen");
                            if (config.packageName.equals(launcherPackage)) {
                                screen = (Integer) screenIdMap.get(screen);
                            }
                            v.put("screen", screen);

                            if (screen < 9) { // 只导入9屏离
                                DeskItemData item = new DeskItemData();
                                item.values = v;
                                // 文件夹要获取容器
                                int type = v.getAsInteger("itemType");
                                // A folder's children come from the source provider, looked up by
                                // the folder's own _id.
                                if (type == 2) {
                                    int id = v.getAsInteger("_id");
                                    item.subItems = queryUriContainerItems(config.contentUri, id);
                                }
                                // The item enters screenItems before the type checks, so a type 3
                                // item whose provider is missing stays in screenItems but not in
                                // screenItemNames.
                                List<DeskItemData> items = (List<DeskItemData>) screenItems
                                        .get(screen);
                                items.add(item);
                                switch (type) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        List itemNames = (List) screenItemNames
                                                .get(screen);
                                        itemNames.add(item);
                                        break;
                                    // Inside this do-while, continue jumps to the moveToNext
                                    // condition, so a missing provider only skips this item.
                                    case 3:
                                        Uri uri = Uri.parse(item.getUri());
                                        // 判断Provider是否存在
                                        PackageManager pm = context.getPackageManager();
                                        ProviderInfo provider = pm.resolveContentProvider(
                                                uri.getAuthority(), 0);
                                        if (provider == null) {
                                            continue;
                                        }
                                        // 加到itemNames中
                                        itemNames = (List) screenItemNames.get(screen);
                                        itemNames.add(item);
                                        break;

                                }
                            }
                        } catch (Exception e) {
                        }
                    } while (cScreens.moveToNext());
                    // Both the name lists and the item lists of every screen are sorted with the
                    // same comparator.
                    CellItemComparator comparator = new CellItemComparator(this);
                    for (List itemNames : (Collection<List>) screenItemNames.values()) {
                        Collections.sort(itemNames, comparator);
                    }

                    for (List items : (Collection<List>) screenItems.values()) {
                        Collections.sort(items, comparator);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cScreens != null) {
                cScreens.close();
            }
        }
    }

    /**
     * Reads this launcher's existing rows whose container is -100 and marks the cells they cover
     * in gridsByScreen. Folders get their children from the local table. If any row exists,
     * screens 0 to workspaceCount-1 are then cleared with deleteScreen.
     */
    protected void loadDesktopItems() {
        Cursor cIcons = null;
        try {
            String where = "container=-100";
            cIcons = db.query("CopyOfFavorites", null, where, null, null, null, null);

            if (cIcons != null && cIcons.getCount() > 0) {
                while (cIcons.moveToNext()) {
                    try {
                        ContentValues values = new ContentValues();
                        copyCursorValues(cIcons, values);

                        boolean moveAction = false;
                        try {
                            // A missing or unparsable intent is caught here and leaves moveAction
                            // false, so the item is still marked.
                            String uri = values.getAsString("intent");
                            Intent intent = Intent.parseUri(uri, 0);
                            if ("com.nd.android.pandahome.MOVE_DESK_ITEM".equals(intent
                                    .getAction())) {
                                moveAction = true;
                            }
                        } catch (Exception ex) {
                        }

                        // Rows whose intent action is the MOVE_DESK_ITEM action are not marked in
                        // gridsByScreen.
                        if (!moveAction) {
                            DeskItemData data = new DeskItemData();
                            data.values = values;
                            // 文件夹要获取容器
                            if (values.getAsInteger("itemType") == 2) {
                                data.subItems = queryContainerItems(values
                                        .getAsInteger("_id"));
                            }
                            int screen = values.getAsInteger("screen");
                            // A screen with no grid gives null, which markOccupied ignores. A span
                            // past the default grid size throws, and the row is skipped.
                            markOccupied((DeskItemData[][]) gridsByScreen.get(screen), data);
                        }
                    } catch (Exception e) {
                    }
                }
                // 删除各屏的图标
                for (int i = 0; i < workspaceCount; i++) {
                    deleteScreen(i);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cIcons != null) {
                cIcons.close();
            }
        }
    }

    /**
     * Inserts every non-null cell of every grid, looking the grids up by keys 0 to size-1, so the
     * screen keys are expected to run without gaps. Each row loses its _id so the database assigns
     * a new one, and its cell values are replaced by pixel values.
     */
    protected void saveAll() {
        for (int i = 0; i < screenGrids.size(); i++) {
            DeskItemData[][] grids = (DeskItemData[][]) screenGrids.get(i);
            for (int j = 0; j < grids.length; j++) {
                DeskItemData[] items = grids[j];
                for (int k = 0; k < items.length; k++) {
                    DeskItemData data = items[k];
                    try {
                        if (data != null) {
                            ContentValues cvInitialValues = data.values;
                            // 插入
                            cvInitialValues.remove("_id");
                            applyPositionValues(cvInitialValues);
                            removeCellValues(cvInitialValues);
                            long insert = db.insert("CopyOfFavorites", null,
                                    cvInitialValues);
                            // Children of a folder are stored with container set to the new row id
                            // returned by insert. For example, if the folder row gets id 57, each
                            // child is inserted with container 57.
                            if (insert > 0 && data.isFolder() && data.subItems != null) {
                                // Only the children's inserts share this transaction, and it is
                                // committed at endTransaction.
                                db.beginTransaction();
                                for (ContentValues v : (List<ContentValues>) data.subItems) {
                                    if (v != null) {
                                        v.put("container", insert);
                                        v.remove("_id");
                                        applyPositionValues(v);
                                        removeCellValues(v);
                                        db.insert("CopyOfFavorites", null, v);
                                    }
                                }
                                db.setTransactionSuccessful();
                                db.endTransaction();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
