/*
 * Connects launcher items with the favorites content provider. Static methods insert, move, update
 * and delete single rows keyed by itemId, and the URI an insert returns sets that id. Instance
 * methods turn cursor rows into shortcut, widget and folder objects for WorkspaceLoadHelper and
 * hand background loading to ModelLoader. initialize must run first: package broadcasts, workspace
 * loads and reloads all reach the launcher it stores, and broadcast results are posted to the
 * handler as runnables.
 */
package com.nd.hilauncherdev.launcher;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.recommend.ComponentHelper;
import com.nd.hilauncherdev.scene.SceneManager;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the launcher's items in step with the favorites provider: static helpers write single
 * items, the loader reads the whole workspace in the background and binds it to the launcher, and
 * package broadcasts update the items of changed applications.
 */
public class LauncherModel extends BroadcastReceiver {

    static final String TAG = "LauncherModel";

    /**
     * One Collator for the default locale, created with the class and shared by all callers.
     */
    public static final Collator collator = Collator.getInstance();

    /**
     * Lock that initialize holds while swapping the launcher references.
     */
    final Object lock = new Object();
    /**
     * Created with the model, so posted package results run on the thread that built it;
     * LauncherApplication builds it in onCreate, on the main thread.
     */
    final Handler handler = new Handler();
    /**
     * Weak reference to the launcher as a LoaderCallback; onReceive drops broadcasts while it is
     * unset or cleared.
     */
    WeakReference callbacks;
    /**
     * Strong reference to the same launcher, read by loadWorkspace and reload.
     */
    Launcher model;
    boolean bindingInProgress;

    private final LauncherApplication application;
    private final IconCache iconCache;
    private final ModelLoader loader = new ModelLoader(this);

    LauncherModel(LauncherApplication application, IconCache iconCache) {
        this.application = application;
        this.iconCache = iconCache;
    }

    /**
     * Binds the model to a new launcher; results of an older launcher are dropped.
     */
    public void initialize(Launcher launcher) {
        synchronized (lock) {
            // Both references are replaced together under the lock, so a later broadcast or reload
            // reaches only the newest launcher.
            callbacks = new WeakReference<LoaderCallback>(launcher);
            model = launcher;
        }
    }

    public void startLoader(Context context, boolean launching, boolean skipBind, boolean workspaceLoaded) {
        loader.startLoader(context, launching, skipBind, workspaceLoaded);
    }

    public void stopLoader() {
        loader.stopLoader();
    }

    /**
     * Reads every favorites row into the loader's lists.
     */
    public void loadWorkspace(Context context) {
        // Before initialize there is no launcher, and nothing is loaded.
        if (model != null) {
            new WorkspaceLoadHelper(model, this).loadWorkspace(context);
        }
    }

    /**
     * Drops desktop rows that lie outside the current grid or on a page that no longer exists.
     */
    public void verifyItems(Context context) {
        int countX = Math.max(1, CellLayoutConfig.getCountX());
        int countY = Math.max(1, CellLayoutConfig.getCountY());
        // Checks all four lists filled by WorkspaceLoadHelper: desktop and current-screen items
        // and widgets.
        ArrayList<ItemInfo> all = new ArrayList<ItemInfo>(WorkspaceLoadHelper.desktopItems);
        all.addAll(WorkspaceLoadHelper.currentScreenItems);
        all.addAll(WorkspaceLoadHelper.desktopWidgets);
        all.addAll(WorkspaceLoadHelper.currentScreenWidgets);
        for (ItemInfo item : all) {
            // Only items off the grid or on a page past the count are touched; the rest keep their
            // rows.
            if (item.screen >= Launcher.screenCount || item.cellX + item.spanX > countX || item.cellY + item.spanY > countY) {
                // Example: with 4 columns, an item at cellX 3 spanning 2 moves to cellX 2, and a
                // span wider than the grid clamps to 0; the page drops to the last existing one.
                int[] cell = new int[] {Math.max(0, Math.min(item.cellX, countX - item.spanX)),
                        Math.max(0, Math.min(item.cellY, countY - item.spanY))};
                item.cellX = cell[0];
                item.cellY = cell[1];
                item.screen = Math.min(item.screen, Launcher.screenCount - 1);
                // The corrected place is written back at once through moveItemInDatabase.
                moveItemInDatabase(context, item);
            }
        }
    }

    /**
     * Re-reads icons after a theme change and rebinds the launcher.
     */
    public void reload() {
        // Theme icons are re-read before the launcher is asked to refresh, so the rebind sees
        // them.
        iconCache.refreshThemeIcons();
        Launcher launcher = model;
        if (launcher != null) {
            launcher.sendRefreshMessage();
        }
    }

    public void dumpState() {
        Log.d(TAG, "callbacks=" + (callbacks != null ? callbacks.get() : null));
        Log.d(TAG, "desktopItems=" + WorkspaceLoadHelper.desktopItems.size());
        Log.d(TAG, "desktopWidgets=" + WorkspaceLoadHelper.desktopWidgets.size());
        loader.dumpState();
    }

    // ---------------------------------------------------------------- package changes

    /**
     * Package broadcasts forwarded by the application: removed packages lose their items, added
     * or changed ones get their applications rebound.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Uri data = intent.getData();
        // Intents without a data URI, and broadcasts that arrive before initialize, are ignored.
        if (data == null || callbacks == null) {
            return;
        }
        // For a package URI the scheme-specific part is the package name.
        final String packageName = data.getSchemeSpecificPart();
        final LoaderCallback callback = (LoaderCallback) callbacks.get();
        if (callback == null || packageName == null) {
            return;
        }
        // The package's cached icons are dropped for every action, before the branch.
        iconCache.remove(packageName);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // A removal that is part of a replace is skipped; the add broadcast of the same
            // replace then rebinds the package.
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                handler.post(new Runnable() {
                    public void run() {
                        callback.removePackage(packageName);
                    }
                });
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            // The activities are queried on the receiving thread; only the binding is posted to
            // the handler.
            final List apps = loadPackageApps(context, packageName);
            handler.post(new Runnable() {
                public void run() {
                    callback.bindFolderItems(apps, packageName);
                }
            });
        }
    }

    /**
     * The launchable activities of a package, with their icons.
     */
    List loadPackageApps(Context context, String packageName) {
        // Matches launcher activities; a null package name queries every installed package.
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            main.setPackage(packageName);
        }
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(main, 0);
        ArrayList apps = new ArrayList();
        for (ResolveInfo info : infos) {
            // Each resolved activity becomes a ShortcutInfo2 built with the icon cache, in the
            // order the package manager returns.
            apps.add(new ShortcutInfo2(info, iconCache));
        }
        return apps;
    }

    // ---------------------------------------------------------------- reading rows

    /**
     * An application shortcut from a row; null when the activity no longer exists, unless it is a
     * recommended application not installed yet, which keeps its place with the recommended icon.
     */
    ShortcutInfo2 getShortcutInfo(PackageManager manager, Intent intent, Context context, Cursor c, int iconIndex, int titleIndex) {
        // A row without a component cannot be resolved, so it yields no item.
        if (intent.getComponent() == null) {
            return null;
        }
        ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);
        if (resolveInfo == null && !ComponentHelper.isRemovable(context, intent.getComponent())) {
            return null;
        }
        ShortcutInfo2 info = new ShortcutInfo2();
        info.componentName = intent.getComponent();
        info.intent = intent;
        info.title = c.getString(titleIndex);
        // An unresolved component passes the check above only when it is removable; it keeps its
        // stored title and takes ComponentHelper's icon.
        if (resolveInfo == null) {
            info.icon = ComponentHelper.getComponentIcon(context, info.componentName);
            return info;
        }
        iconCache.fillShortcutIconWithInfo(info, resolveInfo);
        // The stored title wins; the activity label only fills a null title.
        if (info.title == null) {
            info.title = resolveInfo.loadLabel(manager);
        }
        return info;
    }

    /**
     * A shortcut whose title and icon are stored in the row: the icon is a resource of another
     * package (icon type 0) or the stored picture (icon type 1).
     */
    ShortcutInfo2 getCustomShortcutInfo(Cursor c, Context context, int iconTypeIndex, int iconPackageIndex,
            int iconResourceIndex, int iconIndex, int titleIndex, int itemType) {
        ShortcutInfo2 info = new ShortcutInfo2(itemType);
        info.title = c.getString(titleIndex);
        // Icon type 1 reads the stored blob; any other type tries the package resource and falls
        // back to the blob if that gives nothing.
        if (c.getInt(iconTypeIndex) == 1) {
            info.icon = decodeIcon(c, iconIndex);
            info.customIcon = true;
        } else {
            String packageName = c.getString(iconPackageIndex);
            String resourceName = c.getString(iconResourceIndex);
            if (packageName != null && resourceName != null) {
                info.iconResource = new Intent.ShortcutIconResource();
                info.iconResource.packageName = packageName;
                info.iconResource.resourceName = resourceName;
                info.icon = loadResourceIcon(context, packageName, resourceName);
            }
            if (info.icon == null) {
                info.icon = decodeIcon(c, iconIndex);
            }
        }
        return info;
    }

    /**
     * Takes the stored picture when the item got no icon of its own.
     */
    void applyIconOverride(Context context, ShortcutInfo2 info, Cursor c, int iconIndex) {
        if (info.icon == null) {
            info.icon = decodeIcon(c, iconIndex);
        }
    }

    AppWidgetInfo createAppWidgetInfo(int itemType, Cursor c, int appWidgetIdIndex, int iconPackageIndex,
            int iconResourceIndex, int iconTypeIndex, int titleIndex) {
        // Type 4 carries only its widget id; every other type becomes a CustomShortcutInfo with
        // the id, icon package, icon resource and title from the row.
        if (itemType == 4) {
            return new AppWidgetInfo(c.getInt(appWidgetIdIndex));
        }
        CustomShortcutInfo info = new CustomShortcutInfo();
        info.itemType = itemType;
        info.appWidgetId = c.getInt(appWidgetIdIndex);
        info.iconPackage = c.getString(iconPackageIndex);
        info.iconResource = c.getString(iconResourceIndex);
        info.title = c.getString(titleIndex);
        return info;
    }

    static void loadLiveFolderIcon(Context context, Cursor c, int iconTypeIndex, int iconPackageIndex,
            int iconResourceIndex, ShortcutInfo info) {
        String packageName = c.getString(iconPackageIndex);
        String resourceName = c.getString(iconResourceIndex);
        // Only icon type 0 with both names present gets a resource icon; otherwise info is left
        // unchanged.
        if (c.getInt(iconTypeIndex) == 0 && packageName != null && resourceName != null) {
            info.iconResource = new Intent.ShortcutIconResource();
            info.iconResource.packageName = packageName;
            info.iconResource.resourceName = resourceName;
            info.iconBitmap = loadResourceIcon(context, packageName, resourceName);
        }
    }

    /**
     * Null when the column is null or the bytes fail to decode; BitmapFactory itself returns null
     * for data it cannot read.
     */
    private static Bitmap decodeIcon(Cursor c, int iconIndex) {
        byte[] data = c.getBlob(iconIndex);
        if (data == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap loadResourceIcon(Context context, String packageName, String resourceName) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            // With null type and package, getIdentifier needs the full "package:type/name" form in
            // resourceName; an unknown name gives 0 and so a null icon.
            int id = resources.getIdentifier(resourceName, null, null);
            Drawable drawable = id != 0 ? resources.getDrawable(id) : null;
            // Only bitmap drawables yield an icon; a missing package or any other error returns
            // null.
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An id mapped to nothing, or to anything other than a FolderInfo, gets a fresh empty
     * FolderInfo stored under that id.
     */
    static FolderInfo findOrMakeFolder(HashMap<Long, ItemInfo> folders, long id) {
        ItemInfo info = folders.get(id);
        if (!(info instanceof FolderInfo)) {
            FolderInfo folder = new FolderInfo();
            folders.put(id, folder);
            return folder;
        }
        return (FolderInfo) info;
    }

    /**
     * Same as findOrMakeFolder, but for ShortcutInfo entries.
     */
    static ShortcutInfo findOrMakeLiveFolder(HashMap<Long, ItemInfo> folders, long id) {
        ItemInfo info = folders.get(id);
        if (!(info instanceof ShortcutInfo)) {
            ShortcutInfo folder = new ShortcutInfo();
            folders.put(id, folder);
            return folder;
        }
        return (ShortcutInfo) info;
    }

    /**
     * The shortcuts stored in a folder, in their stored order.
     */
    public static List loadFolderItems(Context context, long folderId) {
        ArrayList<ShortcutInfo2> items = new ArrayList<ShortcutInfo2>();
        // Rows are sorted by their screen column, which gives the stored order; a null cursor
        // yields an empty list.
        Cursor c = context.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"_id", "title", "intent", "screen"},
                "container=?", new String[] {String.valueOf(folderId)}, "screen");
        if (c == null) {
            return items;
        }
        try {
            while (c.moveToNext()) {
                ShortcutInfo2 info = new ShortcutInfo2();
                info.itemId = c.getLong(0);
                info.title = c.getString(1);
                info.container = folderId;
                info.screen = c.getInt(3);
                try {
                    info.intent = Intent.parseUri(c.getString(2), 0);
                    info.componentName = info.intent.getComponent();
                } catch (Exception e) {
                    // A row whose intent cannot be parsed is left out; the rest still load.
                    continue;
                }
                items.add(info);
            }
        } finally {
            c.close();
        }
        return items;
    }

    // ---------------------------------------------------------------- new shortcuts

    /**
     * A shortcut from an install-shortcut or pick-shortcut result.
     */
    static ShortcutInfo2 infoFromShortcutIntent(Context context, Intent data, int itemType) {
        // All extras are optional: a missing name becomes empty and a missing intent becomes a
        // bare VIEW intent.
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        ShortcutInfo2 info = new ShortcutInfo2(itemType);
        // A bitmap extra takes priority and marks the icon as custom; the icon resource is tried
        // only without one.
        if (bitmap != null) {
            info.icon = bitmap;
            info.customIcon = true;
        } else {
            Intent.ShortcutIconResource resource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (resource != null) {
                info.iconResource = resource;
                info.icon = loadResourceIcon(context, resource.packageName, resource.resourceName);
            }
        }
        info.title = name != null ? name : "";
        info.intent = intent != null ? intent : new Intent(Intent.ACTION_VIEW);
        if (info.intent.getComponent() != null) {
            info.componentName = info.intent.getComponent();
        }
        return info;
    }

    public ShortcutInfo2 addShortcut(Context context, Intent data, int screen, int[] cellXY, int[] cell, boolean notify) {
        // Item type 1; cellXY becomes the actual cell and cell the stored cell.
        return placeShortcut(context, infoFromShortcutIntent(context, data, 1), screen, cellXY, cell, notify);
    }

    /**
     * A system shortcut keeps its own action, so it opens without a chooser.
     */
    public ShortcutInfo2 addSystemShortcut(Context context, Intent data, int screen, int[] cellXY, int[] cell, boolean notify,
            boolean system) {
        // System shortcuts get item type 2015 instead of 1; placement is the same.
        return placeShortcut(context, infoFromShortcutIntent(context, data, system ? 2015 : 1), screen, cellXY, cell, notify);
    }

    public ShortcutInfo2 createShortcut(Context context, Intent data, int screen, int[] position, int[] cell, int[] size, int[] span,
            boolean notify) {
        ShortcutInfo2 info = infoFromShortcutIntent(context, data, 1);
        info.x = position[0];
        info.y = position[1];
        info.width = size[0];
        info.height = size[1];
        info.spanX = info.actualSpanX = span[0];
        info.spanY = info.actualSpanY = span[1];
        // Position and pixel size are set before placing; cell serves as both actual and stored
        // cell here, and the span fills both span pairs.
        return placeShortcut(context, info, screen, cell, cell, notify);
    }

    private ShortcutInfo2 placeShortcut(Context context, ShortcutInfo2 info, int screen, int[] actualCell, int[] cell, boolean notify) {
        // Every placed shortcut goes into the desktop container, -100.
        info.container = -100L;
        info.screen = screen;
        info.actualCellX = actualCell[0];
        info.actualCellY = actualCell[1];
        info.cellX = cell[0];
        info.cellY = cell[1];
        // The insert fills in itemId, so the returned info can be moved or deleted later.
        addItemToDatabase(context, info, notify);
        return info;
    }

    public static boolean shortcutExists(Context context, String title, Intent intent) {
        // Matches on the exact title and the intent's URI form, so the same target under another
        // title counts as new.
        Cursor c = context.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"title", "intent"},
                "title=? and intent=?", new String[] {title, intent.toUri(0)}, null);
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public boolean containsWidget(Context context, int appWidgetId) {
        // True when any row holds this widget id.
        Cursor c = context.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"_id"},
                "appWidgetId=?", new String[] {String.valueOf(appWidgetId)}, null);
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    // ---------------------------------------------------------------- writing rows

    /**
     * Inserts the item and stores its new row id in it; on a scene, the row is the scene's, as the
     * loader reads only those.
     */
    public static void addItemToDatabase(Context context, ItemInfo item, boolean notify) {
        ContentValues values = new ContentValues();
        item.toContentValues(values);
        // On a scene desktop the row is tagged with the current scene id.
        if (ThemeStorage.isSceneDesktop()) {
            values.put("scene_id", SceneManager.getInstance(context).getCurrentSceneId());
        }
        // notify picks notifyUri, the URI that WorkspaceObserver watches, or else noNotifyUri.
        Uri result = context.getContentResolver().insert(notify ? FavoritesContract.notifyUri : FavoritesContract.noNotifyUri, values);
        if (result != null) {
            // The new row id is the last path segment of the returned URI; a null result leaves
            // itemId as it was.
            item.itemId = Long.parseLong(result.getPathSegments().get(result.getPathSegments().size() - 1));
        }
    }

    /**
     * Puts the item in the container: an item of the desktop or the dock keeps its row, which
     * moves; any other gets a new row.
     */
    public static void addItemToDatabase(Context context, ItemInfo item, long container) {
        // Read before container is overwritten, since the test looks at the old container.
        boolean stored = item.itemId >= 0 && (item.container == -100L || item.container == -101L);
        item.container = container;
        if (stored) {
            moveItemInDatabase(context, item);
        } else {
            addItemToDatabase(context, item, false);
        }
    }

    /**
     * Each item gets its own insert without notification; entries that are not ItemInfo are
     * skipped.
     */
    public static void addItemsToDatabase(Context context, ArrayList items) {
        for (Object item : items) {
            if (item instanceof ItemInfo) {
                addItemToDatabase(context, (ItemInfo) item, false);
            }
        }
    }

    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container) {
        // No row id, or container -1, means insert; anything else moves the existing row into the
        // container.
        if (item.itemId < 0 || item.container == -1L) {
            addItemToDatabase(context, item, container);
        } else {
            moveItemInDatabase(context, item, container);
        }
    }

    public static void moveItemInDatabase(Context context, ItemInfo item, long container) {
        item.container = container;
        moveItemInDatabase(context, item);
    }

    public static void moveItemToFolder(Context context, ShortcutInfo2 item, long folderId) {
        addOrMoveItemInDatabase(context, item, folderId);
    }

    /**
     * Writes the item's place: container, page, cell and span.
     */
    public static void moveItemInDatabase(Context context, ItemInfo item) {
        // A negative id has no row, so there is nothing to update.
        if (item.itemId < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("screen", item.screen);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        // Only place columns are written; title, intent and icon stay as stored.
        context.getContentResolver().update(FavoritesContract.getItemUri(item.itemId, false), values, null, null);
    }

    public static void updateItemInDatabase(Context context, ItemInfo item) {
        if (item.itemId < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        // Unlike moveItemInDatabase, this writes every column the item fills through
        // toContentValues.
        item.toContentValues(values);
        context.getContentResolver().update(FavoritesContract.getItemUri(item.itemId, false), values, null, null);
    }

    public static void updateIntent(Context context, long itemId, String intentUri) {
        ContentValues values = new ContentValues();
        values.put("intent", intentUri);
        context.getContentResolver().update(FavoritesContract.getItemUri(itemId, false), values, null, null);
    }

    public static void updateItemIntent(Context context, long itemId, String intentUri) {
        updateIntent(context, itemId, intentUri);
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        // Items without a row are ignored.
        if (item.itemId >= 0) {
            context.getContentResolver().delete(FavoritesContract.getItemUri(item.itemId, false), null, null);
        }
    }

    public static void deleteItem(Context context, ItemInfo item) {
        deleteItemFromDatabase(context, item);
    }

    /**
     * Deletes the shortcuts stored in the folder.
     */
    public static void deleteFolderContents(Context context, FolderInfo folder) {
        ContentResolver resolver = context.getContentResolver();
        // Deletes by container, so only the folder's direct rows go.
        resolver.delete(FavoritesContract.notifyUri, "container=?", new String[] {String.valueOf(folder.itemId)});
    }

    public static void deleteFolder(Context context, FolderInfo folder) {
        // Contents go first, matched by the folder's id; then the folder row itself is deleted.
        deleteFolderContents(context, folder);
        deleteItemFromDatabase(context, folder);
    }
}
