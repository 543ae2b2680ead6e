/*
 * Reads the rows of the favorites provider (only the current scene's rows on a scene desktop) into
 * static lists sorted by where each item lives, then schedules Runnable tasks that hand those
 * lists to the launcher. loadWorkspace must run before bindWorkspace: it clears and refills the
 * shared lists, and the bind tasks read those lists later, whole or by index, when they run. Every
 * bind task asks getCallbacks for the launcher first, so cancelling the load or losing the
 * launcher turns pending tasks into no-ops. Some rows that cannot be loaded are deleted from the
 * provider, either at once or after the cursor is closed.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.TaskQueue;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.LayoutGrid;
import com.nd.hilauncherdev.scene.SceneManager;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the workspace items from the favorites provider and binds them to the launcher.
 */
public class WorkspaceLoadHelper {
	
	/**
	 * Items that addItem routes away from defaultScreen; like the other lists here it is static,
	 * so every instance and the task classes share it, and each loadWorkspace call clears it
	 * first.
	 */
	static final ArrayList<ItemInfo> desktopItems = new ArrayList<ItemInfo>();
    /**
     * Rows in container -101 whose screen is not 1; BindHotseatItemTask reads them by index.
     */
    static final ArrayList<ItemInfo> hotseatItems = new ArrayList<ItemInfo>();
    /**
     * Widgets that addWidget routes away from defaultScreen, each bound by its own
     * BindDesktopWidgetTask.
     */
    static final ArrayList<AppWidgetInfo> desktopWidgets = new ArrayList<AppWidgetInfo>();

    /**
     * Folder and provider-folder objects keyed by item id; shortcut rows whose container is
     * neither -100 nor -101 look up their folder here by that container value.
     */
    static final HashMap<Long, ItemInfo> itemsById = new HashMap<Long, ItemInfo>();
    /**
     * items on the default screen
     */
    static final ArrayList<ItemInfo> currentScreenItems = new ArrayList<ItemInfo>();
    /**
     * widgets on the default screen
     */
    static final ArrayList<AppWidgetInfo> currentScreenWidgets = new ArrayList<AppWidgetInfo>();
    /**
     * dock items
     */
    static final ArrayList<ItemInfo> dockItems = new ArrayList<ItemInfo>();

    /**
     * Weak, so this reference alone does not keep the launcher alive; getCallbacks returns null
     * once it is cleared.
     */
    private WeakReference<LoaderCallback> callbacksRef;
    /**
     * Strong reference used by the shortcut tasks for the application context and by
     * verifyWorkspaceDesktopItems.
     */
    Launcher launcher;
    private LauncherModel model;
    /**
     * Screen number read from ConfigPreferences at construction; items and widgets on it go to the
     * current-screen lists, whose bind tasks are posted before those of other screens.
     */
    private int defaultScreen;
    private FolderTitleStore folderManager;

    /**
     * Checked before each cursor row and in getCallbacks; once true the load loop stops and queued
     * bind tasks do nothing.
     */
    private boolean loadCancelled;

    /**
     * Receives every bind task created by bindWorkspace, through enqueue for the first two and
     * postIdle for the rest.
     */
    private TaskQueue taskQueue = new TaskQueue();

    /**
     * Held by getCallbacks while it checks the cancel flag and the weak reference together.
     */
    private final Object callbackLock = new Object();

    /**
     * The launcher is kept twice: weakly as the LoaderCallback that each bind task is compared
     * against, and strongly in the launcher field.
     */
    WorkspaceLoadHelper(Launcher launcher, LauncherModel model) {
        callbacksRef = new WeakReference<LoaderCallback>(launcher);
        this.launcher = launcher;
        this.model = model;
        defaultScreen = ConfigPreferences.getInstance().getDefaultScreen(2);
        folderManager = FolderTitleStore.getInstance();
    }

    /**
     * Fills cells from pixels when needed, then sorts by screen: with defaultScreen 2, an item on
     * screen 2 goes to currentScreenItems and one on screen 0 to desktopItems.
     */
    private void addItem(ItemInfo item) {
        // Runs before the item is listed, so the bind tasks never see the -1 cell of a
        // pixel-placed row.
        placeByPixels(item);
        if (item.screen == defaultScreen) {
            currentScreenItems.add(item);
        } else {
            desktopItems.add(item);
        }
    }

    /**
     * Same routing as addItem, for widgets, into currentScreenWidgets or desktopWidgets.
     */
    private void addWidget(AppWidgetInfo widget) {
        placeByPixels(widget);
        if (widget.screen == defaultScreen) {
            currentScreenWidgets.add(widget);
        } else {
            desktopWidgets.add(widget);
        }
    }

    /**
     * A scene's rows hold their place in pixels, their cells left at -1: the cells are taken from
     * the pixels, as the desk mover takes them.
     */
    private static void placeByPixels(ItemInfo item) {
        // Only rows with cellX -1 are converted, and the span is replaced along with the cell, so
        // any stored spanX and spanY are ignored for such rows.
        if (item.cellX == -1) {
            int[] cell = CellLayoutConfig.pixelToCell(item.x, item.y);
            int[] span = CellLayoutConfig.pixelToSpan(item.width, item.height);
            item.cellX = cell[0];
            item.cellY = cell[1];
            item.spanX = span[0];
            item.spanY = span[1];
        }
    }

    /**
     * Submits each ShortcutInfo2 in dockItems, then in currentScreenItems, to ThreadUtils.execute
     * as its own task; type 2012 items and anything that is not a ShortcutInfo2 are skipped, and
     * hotseat or other-screen shortcuts get no task here.
     */
    private void postShortcutTasks() {
    	for (ItemInfo item : dockItems) {
    		if (item instanceof ShortcutInfo2 && item.itemType != 2012) {
    			ThreadUtils.execute(new AddDockShortcutTask(this, item));
    		}
    	}
    	for (ItemInfo item : currentScreenItems) {
    		if (item instanceof ShortcutInfo2 && item.itemType != 2012) {
    			ThreadUtils.execute(new AddCurrentScreenShortcutTask(this, item));
    		}
    	}
    }
    
    /**
     * Returns the launcher only when the load is not cancelled, the weak reference is set and its
     * referent is the very object the calling task was built with; otherwise null, so a task built
     * for an earlier launcher or a cancelled load binds nothing.
     */
    LoaderCallback getCallbacks(LoaderCallback callbacks) {
        synchronized (callbackLock) {
            if (loadCancelled) {
                return null;
            }

            if (callbacksRef == null) {
                return null;
            }

            LoaderCallback loader = callbacksRef.get();
            if (loader != callbacks) {
                return null;
            }
            if (loader == null) {
                Logger.info("WorkspaceLoadHelper", "no mCallbacks");
                return null;
            }

            return loader;
        }
    }
    
    /**
     * Makes one pass over the provider cursor, building one item object per row by itemType and
     * routing it by container; nothing is bound here, so bindWorkspace has to follow.
     */
    public void loadWorkspace(Context context) {
    	Logger.error("WorkspaceLoadHelper", "loadWorkspace");
        final ContentResolver contentResolver = context.getContentResolver();
        final PackageManager manager = context.getPackageManager();
        // Read once before the loop and used only to decide whether provider folders without a
        // resolvable provider are removed.
        final boolean safeMode = manager.isSafeMode();    
        /** 清理所有数据  */
        desktopItems.clear();
        desktopWidgets.clear();
        itemsById.clear();

        hotseatItems.clear();
        currentScreenItems.clear();
        currentScreenWidgets.clear();

        dockItems.clear();

        // Ids of provider-folder rows whose authority cannot be resolved; they are deleted only
        // after the cursor is closed.
        final ArrayList<Long> itemsToRemove = new ArrayList<Long>();
        final Cursor c;

        // On a scene desktop only rows whose scene_id equals the current scene's id are read.
        if (ThemeStorage.isSceneDesktop()) {
        	c = contentResolver.query(FavoritesContract.notifyUri, null, 
        			"scene_id=?", new String[]{SceneManager.getInstance(context).getCurrentScene().sceneId}, null);
        }else {
        	c = contentResolver.query(FavoritesContract.notifyUri, null, null, null, null);
        }

        // A null cursor leaves every list empty and deletes nothing.
        if (c != null) {
        try {
            // getColumnIndexOrThrow throws if a column is missing; that happens outside the
            // per-row catch, so the exception leaves loadWorkspace after the finally block closes
            // the cursor.
            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int intentIndex = c.getColumnIndexOrThrow("intent");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
            final int iconIndex = c.getColumnIndexOrThrow("icon");
            final int iconPackageIndex = c.getColumnIndexOrThrow(
                    "iconPackage");
            final int iconResourceIndex = c.getColumnIndexOrThrow(
                    "iconResource");
            final int containerIndex = c.getColumnIndexOrThrow(
                    "container");
            final int itemTypeIndex = c.getColumnIndexOrThrow(
                    "itemType");
            final int appWidgetIdIndex = c.getColumnIndexOrThrow(
                    "appWidgetId");
            final int screenIndex = c.getColumnIndexOrThrow(
                    "screen");
            final int xIndex = c.getColumnIndexOrThrow("x");
            final int yIndex = c.getColumnIndexOrThrow("y");
            final int widthIndex= c.getColumnIndexOrThrow("width");
            final int heightIndex = c.getColumnIndexOrThrow("height");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");
            final int spanXIndex = c.getColumnIndexOrThrow("spanX");
            final int spanYIndex = c.getColumnIndexOrThrow("spanY");
            final int uriIndex = c.getColumnIndexOrThrow("uri");
            final int displayModeIndex = c.getColumnIndexOrThrow(
                    "displayMode");

            ShortcutInfo2 info;
            String intentDescription;
            AppWidgetInfo appWidgetInfo;
            int container;
            long id;
            Intent intent;
            FolderInfo folderInfo;


            // The cancel flag is checked before each row, so a cancelled load stops with the lists
            // only partly filled.
            while (!loadCancelled && c.moveToNext()) {
                // Any exception inside one row is logged and the loop moves on to the next row.
                try {
                    int itemType = c.getInt(itemTypeIndex);
                    switch (itemType) {
                    // Types 2012, 0, 1, 2015 and 2026 share one shortcut path; a null intent
                    // column deletes the row at once.
                    case 2012:
                    case 0:
                    case 1:
                    case 2015:
                    case 2026:
                        id = c.getLong(idIndex);
                        intentDescription = c.getString(intentIndex);
                        if(intentDescription==null){
                       		contentResolver.delete(FavoritesContract.getItemUri(id, false),null,null);
                        	// continue here resumes the while loop, skipping the rest of this row.
                        	continue;
                        }

                        try {
                            intent = Intent.parseUri(intentDescription, 0);
                            // Types 1, 2015 and 2026 are built by getCustomShortcutInfo from the
                            // icon and title columns; 2012 is copied from the MyPhoneShortcuts
                            // entry for the intent; type 0 goes through getShortcutInfo with the
                            // package manager.
                            if (itemType != 1
                             && itemType != 2015
                                && itemType != 2026)
                            {
                            	if (itemType == 2012) {
                            		final ShortcutInfo2 shortcut = MyPhoneShortcuts.getShortcut(context, intent);
                            		info = new ShortcutInfo2(shortcut);
                            	}else {
                            		info = model.getShortcutInfo(manager, intent, context, c, iconIndex, titleIndex);
                            	}
                            } else {                                
                                info = model.getCustomShortcutInfo(c, context, iconTypeIndex, iconPackageIndex, 
                                		iconResourceIndex, iconIndex,titleIndex,itemType);
                            }

                            if (info != null) {
                            	model.applyIconOverride(context, info, c, iconIndex);

                                // Intent and placement are copied from the row after the info is
                                // built, overwriting whatever the builder set.
                                info.intent = intent;
                                info.itemId = c.getLong(idIndex);
                                container = c.getInt(containerIndex);
                                info.container = container;
                                info.screen = c.getInt(screenIndex);
                                info.x = c.getInt(xIndex);
                                info.y = c.getInt(yIndex);
                                info.width = c.getInt(widthIndex);
                                info.height = c.getInt(heightIndex);

                                switch (container) {
                                // Container -101 stores only a cell, no span; screen 1 sends the
                                // item to dockItems and any other screen to hotseatItems, and
                                // these items never pass through addItem, so no pixel conversion
                                // is done for them.
                                case -101:
                                	
                                    info.cellX = c.getInt(cellXIndex);
                                    info.cellY = c.getInt(cellYIndex);
                                    if(info.screen==1){
                                        dockItems.add(info);
                                    }else{
                                        hotseatItems.add(info);
                                    }
                                    break;
                                case -100:
                                    info.cellX = c.getInt(cellXIndex);
                                    info.cellY = c.getInt(cellYIndex);
                                    info.spanX = c.getInt(spanXIndex);
                                    info.spanY = c.getInt(spanYIndex);                           

                                    addItem(info);
                                    break;
                                default:
                                    // Any other container value is taken as a folder id: the
                                    // shortcut joins the object findOrMakeFolder returns from
                                    // itemsById for that id, the same map and key the folder row
                                    // uses in its own call.
                                    folderInfo = LauncherModel.findOrMakeFolder(itemsById, container);
                                    folderInfo.addItem(info);
                                    break;
                                }
                            } else {
                                // A null info from either builder deletes the row from the
                                // provider.
                                Logger.error("WorkspaceLoadHelper", "Error loading shortcut "
                                        + id + ", removing it");
                                contentResolver.delete(FavoritesContract.getItemUri(
                                        id, false), null, null);
                            continue;
                            }
                        } catch (URISyntaxException e) {
                            // items with an unparsable intent are skipped
                        }
                        break;

                    // Folder types 2 and 2029 take their object from findOrMakeFolder under their
                    // own id and fill it from the row.
                    case 2:
                    case 2029:
                        id = c.getLong(idIndex);
                        folderInfo = LauncherModel.findOrMakeFolder(itemsById, id);

                        folderInfo.itemType = itemType;
                        folderInfo.title = c.getString(titleIndex);
                        folderInfo.itemId = id;
                        container = c.getInt(containerIndex);
                        folderInfo.container = container;
                        folderInfo.screen = c.getInt(screenIndex);
                        folderInfo.x = c.getInt(xIndex);
                        folderInfo.y = c.getInt(yIndex);
                        folderInfo.width = c.getInt(widthIndex);
                        folderInfo.height = c.getInt(heightIndex);

                        // A title stored in FolderTitleStore for this id marks the folder dirty.
                        if (folderManager.hasTitle(id, 1)) {
                            folderInfo.dirty = true;
                        }

                        // Only folders in container -100 are placed through addItem; any other
                        // folder is reachable only through itemsById.
                        switch (container) {
                        case -100:
                        	folderInfo.cellX = c.getInt(cellXIndex);
                            folderInfo.cellY = c.getInt(cellYIndex);
                            folderInfo.spanX = c.getInt(spanXIndex);
                            folderInfo.spanY = c.getInt(spanYIndex);                            
                            addItem(folderInfo);
                            break;
                        }

                        // Registered under its id whichever container it is in.
                        itemsById.put(folderInfo.itemId, folderInfo);
                        break;

                    case 3:
                        id = c.getLong(idIndex);
                        // Uri.parse throws on a null uri column and the per-row catch logs it; in
                        // safe mode the result of the authority check is ignored, so the folder
                        // loads even when no provider answers.
                        final Uri uri = Uri.parse(c.getString(uriIndex));
                        // folders whose content provider is missing are deleted after loading
                        if (context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) == null
                                && !safeMode) {
                            itemsToRemove.add(id);
                            continue;
                        }
                        // Registered in itemsById under its own id further down, like the plain
                        // folders.
                        final ShortcutInfo providerFolderInfo = LauncherModel.findOrMakeLiveFolder(itemsById, id);
                        intentDescription = c.getString(intentIndex);
                        // Reset so that an intent from an earlier row is not carried over when
                        // this row has no intent or an unparsable one.
                        intent = null;
                        if (intentDescription != null) {
                            try {
                                intent = Intent.parseUri(intentDescription, 0);
                            } catch (URISyntaxException e) {
                                // the folder is kept without a base intent
                            }
                        }
                        providerFolderInfo.title = c.getString(titleIndex);
                        providerFolderInfo.itemId = id;
                        providerFolderInfo.uri = uri;
                        container = c.getInt(containerIndex);
                        providerFolderInfo.container = container;
                        providerFolderInfo.screen = c.getInt(screenIndex);
                        providerFolderInfo.x = c.getInt(xIndex);
                        providerFolderInfo.y = c.getInt(yIndex);
                        providerFolderInfo.width = c.getInt(widthIndex);
                        providerFolderInfo.height = c.getInt(heightIndex);
                        providerFolderInfo.intent = intent;
                        providerFolderInfo.displayMode = c.getInt(displayModeIndex);
                        LauncherModel.loadLiveFolderIcon(context, c, iconTypeIndex, iconPackageIndex,
                                iconResourceIndex, providerFolderInfo);

                        // As with plain folders, only container -100 gets cells and a place in the
                        // screen lists.
                        switch (container) {
                        case -100:
                            providerFolderInfo.cellX = c.getInt(cellXIndex);
                            providerFolderInfo.cellY = c.getInt(cellYIndex);
                            providerFolderInfo.spanX = c.getInt(spanXIndex);
                            providerFolderInfo.spanY = c.getInt(spanYIndex);
                            addItem(providerFolderInfo);
                            break;
                        }

                        itemsById.put(providerFolderInfo.itemId, providerFolderInfo);
                        break;

                    case 5:
                        // Type 5 builds a fresh LiveFolderInfo for each row and does not register
                        // it in itemsById.
                        final LiveFolderInfo liveFolderInfo = new LiveFolderInfo();
                        id = c.getLong(idIndex);
                        liveFolderInfo.itemId = id;
                        container = c.getInt(containerIndex);
                        liveFolderInfo.container = container;
                        liveFolderInfo.screen = c.getInt(screenIndex);
                        liveFolderInfo.x = c.getInt(xIndex);
                        liveFolderInfo.y = c.getInt(yIndex);
                        liveFolderInfo.width = c.getInt(widthIndex);
                        liveFolderInfo.height = c.getInt(heightIndex);

                        liveFolderInfo.iconType = c.getInt(iconTypeIndex);
                        liveFolderInfo.itemType = itemType;
                        if (container == -100) {
                        	liveFolderInfo.cellX = c.getInt(cellXIndex);
                            liveFolderInfo.cellY = c.getInt(cellYIndex);
                            liveFolderInfo.spanX = c.getInt(spanXIndex);
                            liveFolderInfo.spanY = c.getInt(spanYIndex);                            
                        }
                        addItem(liveFolderInfo);
                        break;

                    // Widget types 4, 10000 and 1012 are built by createAppWidgetInfo; rows
                    // outside container -100 are logged and skipped, not deleted, so they stay in
                    // the provider and are skipped again on every load.
                    case 4:
                    case 10000:
                    case 1012:
                        appWidgetInfo = model.createAppWidgetInfo(
                        		itemType,
                        		c, appWidgetIdIndex, iconPackageIndex,
                        		iconResourceIndex, iconTypeIndex, titleIndex
                        		);

                        // These fields are set before the container check, so a skipped row's
                        // object is simply dropped.
                        appWidgetInfo.itemId = c.getLong(idIndex);
                        appWidgetInfo.screen = c.getInt(screenIndex);
                        appWidgetInfo.x = c.getInt(xIndex);
                        appWidgetInfo.y = c.getInt(yIndex);
                        appWidgetInfo.width = c.getInt(widthIndex);
                        appWidgetInfo.height = c.getInt(heightIndex);

                        container = c.getInt(containerIndex);
                        if (container != -100) {
                            Logger.error("WorkspaceLoadHelper", "Widget found where container "
                                    + "!= CONTAINER_DESKTOP -- ignoring!");
                            continue;
                        }
                        appWidgetInfo.cellX = c.getInt(cellXIndex);
                        appWidgetInfo.cellY = c.getInt(cellYIndex);
                        appWidgetInfo.spanX = c.getInt(spanXIndex);
                        appWidgetInfo.spanY = c.getInt(spanYIndex);
                        appWidgetInfo.container = c.getInt(containerIndex);
                        addWidget(appWidgetInfo);
                        break;
                    // Every other itemType, known or not, is loaded as a plain AppWidgetInfo
                    // carrying only its widget id and placement, under the same container -100
                    // rule.
                    default:
                    	appWidgetInfo = new AppWidgetInfo();

                        appWidgetInfo.itemType = itemType;
                        appWidgetInfo.appWidgetId = c.getInt(appWidgetIdIndex);
                        container = c.getInt(containerIndex);
                        if (container != -100) {
                            Log.e("WorkspaceLoadHelper", "Widget found where container "
                                    + "!= CONTAINER_DESKTOP  ignoring!");
                            continue;
                        }
                        appWidgetInfo.itemId = c.getLong(idIndex);
                        appWidgetInfo.screen = c.getInt(screenIndex);
                        appWidgetInfo.container = container;
                        appWidgetInfo.x = c.getInt(xIndex);
                        appWidgetInfo.y = c.getInt(yIndex);
                        appWidgetInfo.width = c.getInt(widthIndex);
                        appWidgetInfo.height = c.getInt(heightIndex);
                        if (container == -100) {
                        	appWidgetInfo.cellX = c.getInt(cellXIndex);
                        	appWidgetInfo.cellY = c.getInt(cellYIndex);
                        	appWidgetInfo.spanX = c.getInt(spanXIndex);
                        	appWidgetInfo.spanY = c.getInt(spanYIndex);
                        }
                        addWidget(appWidgetInfo);
                        break;
                    }
                } catch (Exception e) {
                    Logger.errorWithThrowable("WorkspaceLoadHelper", "Desktop items loading interrupted:", e);
                }
            }
            } finally {
            	c.close();
            }
            
            // Clean up items table
            if (itemsToRemove.size() > 0) {
                // Deletes go one id at a time through a single provider client; a RemoteException
                // on one id is logged and the remaining ids are still tried.
                ContentProviderClient client = contentResolver.acquireContentProviderClient(
                        FavoritesContract.notifyUri);
                for (long id : itemsToRemove) {
                    try {
                        client.delete(
                                FavoritesContract.getItemUri(id, false),
                                null, null);
                    } catch (RemoteException e) {
                        Logger.error("WorkspaceLoadHelper", "Could not remove id = " + id);
                    }
                }
            }
        }
        }
    
    /**
     * Takes effect on the next row of a running loadWorkspace and on every bind task that has not
     * run yet; passing false lets a later load and bind proceed.
     */
    public void setLoadCancelled(boolean loadCancelled) {
        this.loadCancelled = loadCancelled;
    }
    
    public boolean isLoadCancelled() {
		return loadCancelled;
	}
    
    /**
     * Starts the shortcut tasks, then queues the bind tasks in a fixed order: the start task and
     * the dock through enqueue, then through postIdle the default screen's items, its widgets one
     * by one, hotseat items and other-screen items one index each, other-screen widgets, and
     * FinishLoadTask last.
     */
    public void bindWorkspace() {
        Logger.info("WorkspaceLoadHelper","bindWorkspace");
        try {
            postShortcutTasks();
            ItemInfoFactory2.release();
            LoaderCallback callbacks = callbacksRef.get();

            // With the weak reference already cleared nothing is queued and only a log line is
            // written.
            if (callbacks != null) {
                taskQueue.enqueue(new BindFinishTask(this, callbacks));
                taskQueue.enqueue(new BindDockShortcutsTask(this, callbacks));

                taskQueue.postIdle(new BindCurrentScreenItemsTask(this, callbacks));
                // Each task keeps the callbacks read above, so if the launcher changes before a
                // task runs, getCallbacks makes that task a no-op.
                for (int i = 0, size = currentScreenWidgets.size(); i < size; i++) {
                    AppWidgetInfo info = currentScreenWidgets.get(i);
                    taskQueue.postIdle(new BindCurrentScreenWidgetTask(this, callbacks, info));
                }
                

                // Indexes are fixed now but resolved when each task runs, so hotseatItems and
                // desktopItems must not be reloaded in between.
                for (int i = 0; i < hotseatItems.size(); i++) {
                    taskQueue.postIdle(new BindHotseatItemTask(this, callbacks, i));
                }

                for (int i = 0; i < desktopItems.size(); i++) {
                    taskQueue.postIdle(new BindDesktopItemTask(this, callbacks, i));
                }
                for (int i = 0, size = desktopWidgets.size(); i < size; i++) {
                    AppWidgetInfo info = desktopWidgets.get(i);
                    taskQueue.postIdle(new BindDesktopWidgetTask(this, callbacks, info));
                }
                taskQueue.postIdle(new FinishLoadTask(this, callbacks));
            } else {
                Logger.info("WorkspaceLoadHelper", "LoaderThread running with no launcher");
            }
        } catch (Exception e) {
            // Any exception while queueing is printed and logged; tasks already queued before it
            // stay queued.
            e.printStackTrace();
            Logger.info("WorkspaceLoadHelper", "load workspace again, so ignore bindWorkspace...");
        }
    }
    
    /**
     * 处理桌面图标、widget状况
     */
    public void verifyWorkspaceDesktopItems() {
    	// Reloads and verifies the model through launcher.model, a different reference from this
    	// helper's model field, then reloads CellLayoutConfig before updateCellPositions so
    	// positions are recomputed against the freshly loaded configuration.
    	Logger.info("WorkspaceLoadHelper", "verifyWorkspaceDesktopItems");
		final Context context = ThemeStorage.getContext();
    	
		// Each launcher step is skipped when launcher, its model or its workspace is null, but the
		// config reload always runs.
		if (launcher != null && launcher.model != null) {
	    	launcher.model.loadWorkspace(context);
	    	launcher.model.verifyItems(context);
		}
    	
		// 重绘widget和图标位置
    	CellLayoutConfig.loadConfig(context);
    	if (launcher != null && launcher.workspace != null) {
    		launcher.workspace.updateCellPositions(false);
    	}
    	
    }
    
}
