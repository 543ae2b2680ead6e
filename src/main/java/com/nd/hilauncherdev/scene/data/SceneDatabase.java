/*
 * Copies a home-screen layout into a scene-specific SQLite store and builds scene items from XML
 * descriptions, writing both into the favorites_scene table. importFromLauncherDb reads rows with
 * container -100 and -101 from launcher.db and groups them by container and screen. It then calls
 * shiftScreens, placeItemsOnScreen, assignDrawerPositions and saveAllScreens in that order:
 * screens are moved first, holes are looked up by the moved screen, and only then are rows
 * inserted. loadFavorite handles the parser's current element: it turns cell attributes into x and
 * y, then dispatches on the tag name to an add* method that completes the ContentValues and
 * inserts one row. The shared state is mContext and mAppWidgetHost, which supplies the widget ids
 * addAppWidget stores.
 */
package com.nd.hilauncherdev.scene.data;

import com.nd.android.pandahome.hd.R;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;
import com.nd.hilauncherdev.maindock.view.DockLayoutUtils;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneHole;
import com.nd.hilauncherdev.theme.data.ThemeIconKeys;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * 场景数据库
 */
public class SceneDatabase extends DatabaseAccess {

	private final String TAG = "SceneDatabase";

	/**
	 * Template whose %1$s placeholder takes the table name; FAVORITES_TABLE_SQL fills it with
	 * favorites_scene. Because appWidgetId is NOT NULL DEFAULT -1, a row inserted without that key
	 * stores -1 rather than failing.
	 */
	public static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS %1$s (_id INTEGER PRIMARY KEY,scene_id TEXT,title TEXT,intent TEXT,container INTEGER,screen INTEGER," + "x INTEGER,y INTEGER,width INTEGER,height INTEGER," + "itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,"
			+ "isShortcut INTEGER,iconType INTEGER,iconPackage TEXT,iconResource TEXT,icon BLOB,"
			+ "uri TEXT,displayMode INTEGER,defaultIcon BLOB);";

	public static final String FAVORITES_TABLE_SQL = String.format(CREATE_TABLE_SQL, "favorites_scene");

	private Context mContext;

	/**
	 * buildAppFavorite, addApp and addDrawerIcon store this intent's toUri(0) string.
	 * isDuplicateItem compares intent strings case-insensitively, so an imported launcher row
	 * counts as a duplicate only when its stored URI matches this form.
	 */
	public static Intent createLauncherIntent(ComponentName className) {
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setComponent(className);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return launchIntent;
	}

	/**
	 * Opens the database file scene.db at version 1 through DatabaseAccess. It creates the
	 * AppWidgetHost with host id 1024, which addAppWidget uses to allocate ids. Field initializers
	 * run before the constructor body, so the later "= null" initializer on mAppWidgetHost does
	 * not overwrite the host assigned here.
	 */
	public SceneDatabase(Context context) {
		super(context, "scene.db", 1);
		mContext = context;
		mAppWidgetHost = new AppWidgetHost(context, 1024);
	}

	/**
	 * Creates favorites_scene from the template first, so the ALTER TABLE statements have a table
	 * to extend. It then creates the Scene, SceneHole and scene_cushion tables, each guarded by IF
	 * NOT EXISTS.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(FAVORITES_TABLE_SQL);
		// The workspace loader reads the cells of each item beside its x, y, width and height
		for (String column : new String[] {"cellX", "cellY", "spanX", "spanY"}) {
			// Rows that never set these columns read -1. In this class only assignDrawerPositions
			// writes one of them, cellX.
			db.execSQL("ALTER TABLE favorites_scene ADD COLUMN " + column + " INTEGER DEFAULT -1");
		}
		// One row per scene, keyed by scene_id. SceneHole and scene_cushion rows carry the same
		// scene_id text but declare no foreign key to this table.
		db
				.execSQL("CREATE TABLE IF NOT EXISTS 'Scene' ('scene_id' varchar(128) PRIMARY KEY, " + "'name' varchar(32)," + "'en_name' varchar(32)," + "'screen_count' INTEGER," + "'default_screen' INTEGER," + "'resolution_width' INTEGER,"
						+ "'resolution_height' INTEGER," + "'path' TEXT," + "'themeId' varchar(32) )");
		// start_point and is_lock default to 0 when an insert omits them.
		db
				.execSQL("CREATE TABLE IF NOT EXISTS 'SceneHole' ('scene_id' varchar(128), 'holeType' INTEGER," + "'container' INTEGER," + "'screen' INTEGER," + "'x' INTEGER," + "'y' INTEGER," + "'start_point' INTEGER default 0," + "'is_lock' INTEGER default 0)");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS 'scene_cushion' ('scene_id' varchar(128), 'container' INTEGER," + "'screen' INTEGER," + "'x' INTEGER," + "'y' INTEGER," + "'spanX' INTEGER,'spanY' INTEGER,"
						+ "'icon' TEXT)");
	}

	/**
	 * Empty, so moving from one schema version to another changes nothing in an existing database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Opens launcher.db read-only and reads only favorites rows whose container is -100 or -101.
	 * Any exception outside the per-row loop is logged and ends the import. Rows that
	 * saveAllScreens already inserted are not removed here. The finally block closes the cursor
	 * and the source database on every path.
	 */
	public void importFromLauncherDb(Scene scene) {
		SQLiteDatabase sourceDb = null;
		Cursor cursor = null;
		try {
			sourceDb = SQLiteDatabase.openDatabase(mContext.getDatabasePath("launcher.db").getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
			String queryCondition = "container=-100 or container=-101";
			cursor = sourceDb.query("favorites", null, queryCondition, null, null, null, null);

			// An empty source returns before anything is written. The finally block still closes
			// both handles.
			if (cursor == null || cursor.getCount() <= 0) {
				return;
			}
			Map<Integer, List<ShortcutItemInfo>> tempDeskItems = new HashMap<Integer, List<ShortcutItemInfo>>();
			Map<Integer, List<ShortcutItemInfo>> tempDrawerItems = new HashMap<Integer, List<ShortcutItemInfo>>();
			int itemType = 0;
			// getColumnIndexOrThrow throws when launcher.db has no itemType column; the outer
			// catch turns that into a logged failure.
			final int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
			while (cursor.moveToNext()) {
				// copyCursorToValues throws to reject certain rows, and any other read error for a
				// row lands here too. Catching per row drops only that row and lets the loop go
				// on.
				try {
					itemType = cursor.getInt(itemTypeIndex);
					// Only the item types listed here are imported. Everything else is skipped,
					// including itemType 4, which addAppWidget in this class uses for bound
					// widgets.
					switch (itemType) {
					case 0:
					case 1:
					case 2:
					case 5:
					case 2012:
					case 2015:
					case 2026:
						ContentValues contentValues = new ContentValues();
						copyCursorToValues(cursor, contentValues);
						contentValues.put("scene_id", scene.sceneId);
						ShortcutItemInfo info = new ShortcutItemInfo();
						info.values = contentValues;
						// Overwrites the copied width and height with the scene's default item
						// size, so imported items ignore their size from the source database.
						info.setWidth(scene.defaultX);
						info.setHeight(scene.defaultY);

						if (itemType == 2) {
							// 文件夹，加载子项目，过滤空文件夹
							int id = contentValues.getAsInteger("_id");
							List<ContentValues> children = loadContainerItems(id, scene);
							if (children == null || children.size() == 0) {
								break;
							}
							info.children = children;
						}

						// Items are bucketed first by container (-101 versus everything else) and
						// then by their source screen. The screen number becomes the map key that
						// later steps shift and look up holes by.
						List<ShortcutItemInfo> itemInfos = null;
						if (info.getContainer() == -101) {
							itemInfos = tempDrawerItems.get(info.getScreen());
							if (itemInfos == null) {
								itemInfos = new ArrayList<ShortcutItemInfo>();
								tempDrawerItems.put(info.getScreen(), itemInfos);
							}
						} else {
							itemInfos = tempDeskItems.get(info.getScreen());
							if (itemInfos == null) {
								itemInfos = new ArrayList<ShortcutItemInfo>();
								tempDeskItems.put(info.getScreen(), itemInfos);
							}
						}
						itemInfos.add(info);
						break;
					default: {
						// 其他类型不导入
						break;
					}
					}
				} catch (Exception e) {
				}
			}
			cursor.close();

			// 补齐空屏
			int allScreen = AppInitHelper.getScreenCount(mContext);

			// Adds an empty list for every screen count reported by AppInitHelper.
			// placeItemsOnScreen then visits screens that had no launcher items, which lets the
			// default screen gain app shortcuts even when it started empty.
			for (int i = 0; i < allScreen; i++) {
				if (!tempDeskItems.containsKey(i)) {
					tempDeskItems.put(i, new ArrayList<ShortcutItemInfo>());
				}
			}
			// Order matters: shifting must happen before placement, because holes are fetched by
			// the shifted screen number, and saving must come last so that positions are final.
			shiftScreens(tempDeskItems, scene);
			placeItemsOnScreen(tempDeskItems, 0, -100, scene);
			saveAllScreens(tempDeskItems);

			// Items from container -101 are laid out and saved only when scene.permissions is
			// non-empty; otherwise they are discarded.
			if (!scene.permissions.isEmpty()) {
				assignDrawerPositions(tempDrawerItems, scene);
				saveAllScreens(tempDrawerItems);
			}
		} catch (Exception e) {
			Log.w(TAG, "copy main version data failed!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sourceDb != null) {
				sourceDb.close();
			}
		}
	}

	/**
	 * Moves every screen's list by the difference between the scene's default screen and the
	 * launcher's. Indices that fall outside 0..maxScreens-1 are wrapped once by maxScreens.
	 * Example: maxScreens 5 and offset +2 send key 0 to 2 and key 4 to 6, which is wrapped to 6 -
	 * 5 = 1. Example: offset -1 sends key 0 to -1, which is wrapped to 4. The map is rebuilt in
	 * place because the caller keeps using the same instance.
	 */
	private void shiftScreens(Map<Integer, List<ShortcutItemInfo>> data, Scene scene) {
		try {
			int screenOffset = scene.defaultScreen - ConfigPreferences.getInstance().getDefaultScreen(2);
			if (screenOffset == 0) {
				return;
			}

			Map<Integer, List<ShortcutItemInfo>> temps = new HashMap<Integer, List<ShortcutItemInfo>>();

			Set<Integer> keys = data.keySet();
			int maxScreens = 0;
			// maxScreens is the larger of the scene's screen count and the number of screens
			// present. Example: a scene with 7 screens and 5 source screens wraps at 7.
			if (scene.screenCount > keys.size()) {
				maxScreens = scene.screenCount;
			} else {
				maxScreens = keys.size();
			}

			for (int key : keys) {
				List<ShortcutItemInfo> value = data.get(key);
				int direction = (screenOffset) > 0 ? -1 : 1;
				int destIndex = key + (screenOffset);
				if (destIndex > maxScreens - 1 || destIndex < 0) {
					destIndex += direction * maxScreens;
				}

				// When two source screens land on the same index, the list reached first in
				// HashMap key order is kept and the other list is lost.
				if (!temps.containsKey(destIndex)) {
					temps.put(destIndex, value);
				}
			}

			data.clear();

			for (int key : temps.keySet()) {
				List<ShortcutItemInfo> value = temps.get(key);
				data.put(key, value);
			}
			temps.clear();
		} catch (Exception e) {
			Log.i("SceneDatabase", "apply New Default Screen failed!", e);
		}
	}

	/**
	 * 按照场景的空位分布原始桌面项
	 */
	private void placeItemsOnScreen(Map<Integer, List<ShortcutItemInfo>> data, int position, int container, Scene scene) {
		// For each screen, fetches the scene's holes for that container, screen and position. A
		// screen with no holes has its items cleared, so that screen saves nothing. allScreen
		// holds scene.defaultScreen and is used only to choose the screen that gets extra app
		// shortcuts.
		if (data == null || data.size() <= 0) {
			return;
		}
		int allScreen = scene.defaultScreen;
		final ItemTypeComparator comparator = new ItemTypeComparator(this);

		for (int screen : data.keySet()) {
			List<ShortcutItemInfo> items = data.get(screen);
			List<SceneHole> holes = scene.getHoles(container, screen, position);

			if (holes == null || holes.size() == 0) {
				items.clear();
				continue;
			}

			// ItemTypeComparator decides which items get a hole of their own and which spill into
			// the merged folder, because only the first screenCount items keep their position.
			Collections.sort(items, comparator);

			// When there are enough holes, every item is placed. Otherwise one hole is kept back
			// for the merged folder. Example: 5 holes and 8 items place items 0-3 in holes 0-3,
			// and items 4-7 are merged into hole 4. Example: 6 holes and 4 items place all 4 and
			// leave 2 holes free.
			int screenCount = holes.size() >= items.size() ? items.size() : holes.size() - 1;

			// 填充ShortcutItem的坐标信息
			for (int index = 0; index < screenCount; index++) {
				SceneHole hole = holes.get(index);
				ShortcutItemInfo info = items.get(index);
				// Each placed item takes its hole's cell, its own size and the hole's orientation.
				// It also takes the hole's screen number, and the hole is marked used so it is not
				// filled again.
				int[] points = SceneHole.computeDockPosition(hole.cellX, hole.cellY, info.getWidth(), info.getHeight(), hole.orientation);
				info.setX(points[0]);
				info.setY(points[1]);
				info.setScreen(hole.screen);
				hole.setUsed(true);
			}

			// 如果Item太多，则合并成文件夹
			if (screenCount < items.size()) {
				// Copies the sublist before removeAll, because subList is a view of items and
				// would be invalidated once items is modified.
				List<ShortcutItemInfo> merges = new ArrayList<ShortcutItemInfo>(items.subList(screenCount, items.size()));
				// mergeFavorites returns a folder, a single plain item or the first merged item.
				// The caller sets the position and size of whichever comes back.
				ShortcutItemInfo folder = mergeFavorites(merges, scene);
				items.removeAll(merges);

				SceneHole hole = holes.get(holes.size() - 1);
				int[] defaultSize = new int[] { scene.defaultX, scene.defaultY };
				int[] points = SceneHole.computeDockPosition(hole.cellX, hole.cellY, defaultSize[0], defaultSize[1], hole.orientation);
				folder.setX(points[0]);
				folder.setY(points[1]);
				folder.setWidth(defaultSize[0]);
				folder.setHeight(defaultSize[1]);
				folder.setScreen(hole.screen);
				folder.setContainer(-100);
				items.add(folder);
			} else {
				// 如果默认屏还有空白的hole，增加常用应用快捷方式
				int remaining = holes.size() - screenCount;
				// Free holes are filled only on the scene's default screen. Candidates come first
				// from ThemeIconKeys.KEYS resolved to components, then from every launchable
				// activity in query order. used counts only accepted items, so it indexes the next
				// free hole and stops both loops once remaining holes are filled.
				if (remaining > 0 && screen == allScreen) {
					PackageManager packageManager = mContext.getPackageManager();
					int used = 0;
					for (int k = 0; k < ThemeIconKeys.KEYS.length && used < remaining; k++) {
						SceneHole hole = holes.get(screenCount + used);
						ComponentName component = ThemeComponentResolver.getInstance().resolveComponent(ThemeIconKeys.KEYS[k]);
						if (component != null) {
							ShortcutItemInfo item = buildAppFavorite(component, hole, scene);
							if (item != null) {
								// Duplicates are checked against the whole map, and accepted items
								// are added to items inside that map. A newly added app therefore
								// also blocks later candidates with the same intent. A rejected
								// candidate is simply not kept, and its hole stays free for the
								// next one.
								if (isDuplicateItem(data, item, scene)) {
									item.values.clear();
								} else {
									hole.setUsed(true);
									items.add(item);
									used++;
								}
							}
						}
					}
					if (used < remaining) {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						// MATCH_DEFAULT_ONLY limits the result to activities that accept the
						// default category.
						List<ResolveInfo> allCurrentApps = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
						for (int i = 0; i < allCurrentApps.size() && used < remaining; i++) {
							SceneHole hole = holes.get(screenCount + used);
							ResolveInfo ri = allCurrentApps.get(i);
							String pkg = ri.activityInfo.packageName;
							String cls = ri.activityInfo.name;
							ShortcutItemInfo item = buildAppFavorite(new ComponentName(pkg, cls), hole, scene);
							if (item != null) {
								if (isDuplicateItem(data, item, scene)) {
									item.values.clear();
								} else {
									hole.setUsed(true);
									items.add(item);
									used++;
								}
							}
						}
					}
				}
			}

		}
	}

	/**
	 * 分配抽屉快捷方式位置
	 * 
	 * @param tempDrawerItems
	 * @param scene
	 */
	private void assignDrawerPositions(Map<Integer, List<ShortcutItemInfo>> tempDrawerItems, Scene scene) {
		// A null map returns at once. Lists that are null or empty are skipped.
		if (tempDrawerItems == null) {
			return;
		}

		final XPositionComparator xPositionComparator = new XPositionComparator(this);
		for (Integer integer : tempDrawerItems.keySet()) {
			int currentScreen = integer.intValue();
			final List<ShortcutItemInfo> items = tempDrawerItems.get(currentScreen);

			if (items == null || items.size() == 0) {
				continue;
			}

			// After sorting with XPositionComparator, item i on each screen takes dock slot i.
			// DockLayoutUtils.computeDockBounds returns x, y, width and height for that slot,
			// based on the scene's bottom dock bar size. The slot index is also written to cellX.
			// Slots restart at 0 for every screen key.
			Collections.sort(items, xPositionComparator);
			// 重新分配位置
			for (int i = 0; i < items.size(); i++) {
				// 算法对抽屉里的icon位置进行排列
				int[] pos = DockLayoutUtils.computeDockBounds(scene.bottomDockBarWidth, scene.bottomDockBarHeight, i);
				ShortcutItemInfo info = items.get(i);
				info.setX(pos[0]);
				info.setY(pos[1]);
				info.setWidth(pos[2]);
				info.setHeight(pos[3]);
				// the dock lays its items out by the slot in cellX
				info.values.put("cellX", i);
			}
		}
	}

	/**
	 * Visits every screen key, including lists that placement cleared, and saves each list in
	 * turn.
	 */
	private void saveAllScreens(Map<Integer, List<ShortcutItemInfo>> data) {
		if (data == null) {
			return;
		}

		for (Integer integer : data.keySet()) {
			int currentScreen = integer.intValue();
			final List<ShortcutItemInfo> items = data.get(currentScreen);
			if (items != null) {
				saveItems(items);
			}
		}
	}

	private void saveItems(List<ShortcutItemInfo> items) {
		if (items == null) {
			return;
		}

		for (ShortcutItemInfo info : items) {
			// Drops the launcher.db primary key so the insert assigns a fresh _id. Reusing the
			// source id could collide with rows already in favorites_scene.
			info.values.remove("_id");
			saveItem(info);
		}
	}

	/**
	 * 保存一个项目，文件夹的子项目以新插入的id作为容器
	 */
	private boolean saveItem(ShortcutItemInfo info) {
		// Inserts the item, then, only for itemType 2 with children, re-parents each child under
		// the folder. Exceptions are logged and reported as false.
		try {
			if (info == null || info.values == null) {
				return false;
			}
			// The id returned for the folder row becomes each child's container, linking the
			// children to the newly inserted folder. Each child's own _id is removed for the same
			// reason as in saveItems.
			long id = insert("favorites_scene", null, info.values);
			if (info.getItemType() == 2 && info.children != null) {
				for (ContentValues child : info.children) {
					child.remove("_id");
					child.put("container", id);
					insert("favorites_scene", null, child);
				}
			}
			return true;
		} catch (Exception e) {
			Log.w(TAG, "save item failed!", e);
			return false;
		}
	}

	/**
	 * Returns true when an item in the same container on a screen below scene.screenCount already
	 * has the same intent string, ignoring case. For folders, the folder's children are checked
	 * instead of the folder. A null or empty map yields false. A null info yields true, so callers
	 * never add it.
	 */
	private boolean isDuplicateItem(Map<Integer, List<ShortcutItemInfo>> data, ShortcutItemInfo info, Scene scene) {
		if (data == null || data.size() == 0) {
			return false;
		}

		if (info == null) {
			return true;
		}

		for (Integer integer : data.keySet()) {
			int screen = integer.intValue();
			// Screens numbered at or above scene.screenCount are ignored. Example: with 5 screens,
			// keys 5 and above are skipped.
			if (screen > scene.screenCount - 1) {
				continue;
			}

			List<ShortcutItemInfo> items = data.get(screen);
			if (items == null) {
				continue;
			}

			for (ShortcutItemInfo item : items) {
				if (info.getContainer() == item.getContainer()) {
					if (item.getItemType() == 2) {
						List<ContentValues> children = item.children;
						if (children != null) {
							for (ContentValues child : children) {
								String intentThis = info.getIntent();
								String intentOther = child.getAsString("intent");
								// An item without an intent can neither match nor block; the
								// comparison moves to the next candidate.
								if (intentThis == null || intentOther == null) {
									continue;
								}
								if (intentThis.equalsIgnoreCase(intentOther)) {
									return true;
								}
							}
						}
					} else {
						String intentThis = info.getIntent();
						String intentOther = item.getIntent();
						if (intentThis == null || intentOther == null) {
							continue;
						}
						if (intentThis.equalsIgnoreCase(intentOther)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns null when the component cannot be resolved to an activity, so uninstalled apps are
	 * skipped by the caller. Otherwise it builds a desktop item (container -100, itemType 0) at
	 * the hole's position with the scene's default size. It has no _id, so saveItems' remove is
	 * harmless.
	 */
	private ShortcutItemInfo buildAppFavorite(ComponentName componentName, SceneHole hole, Scene scene) {
		ShortcutItemInfo item = null;
		PackageManager packageManager = mContext.getPackageManager();
		Intent itemIntent = createLauncherIntent(componentName);
		ResolveInfo resolveInfo = packageManager.resolveActivity(itemIntent, 0);

		if (resolveInfo != null && componentName != null) {
			String appTitle = resolveInfo.loadLabel(packageManager).toString();

			item = new ShortcutItemInfo();
			int[] defaultSize = new int[] { scene.defaultX, scene.defaultY };
			int[] points = SceneHole.computeDockPosition(hole.cellX, hole.cellY, defaultSize[0], defaultSize[1], hole.orientation);

			ContentValues values = new ContentValues();
			values.put("scene_id", scene.sceneId);
			values.put("container", -100);
			values.put("screen", hole.screen);
			values.put("title", appTitle);
			values.put("x", points[0]);
			values.put("y", points[1]);
			values.put("width", defaultSize[0]);
			values.put("height", defaultSize[1]);
			values.put("itemType", 0);
			values.put("intent", itemIntent.toUri(0));
			item.values = values;
		}

		return item;
	}

	/**
	 * Builds a desktop folder (itemType 2) from the items that did not fit. Folder children are
	 * flattened into it, plain items become children, and itemType 5 entries are left out. The
	 * title is whichever was set last: a folder's non-empty title, or the default folder name
	 * after any plain item. Example: [folder "Tools" with 3 children, app] gives 4 children titled
	 * with the default name.
	 */
	private ShortcutItemInfo mergeFavorites(List<ShortcutItemInfo> merges, Scene scene) {
		if (merges == null || merges.size() == 0) {
			return null;
		}

		ShortcutItemInfo dest = new ShortcutItemInfo();
		ContentValues cv = new ContentValues();
		cv.put("scene_id", scene.sceneId);
		dest.values = cv;

		dest.setContainer(-100);
		dest.setItemType(2);
		dest.children = new ArrayList<ContentValues>();

		for (ShortcutItemInfo item : merges) {
			if (item.getItemType() == 2) {
				dest.children.addAll(item.children);
				if (!TextUtils.isEmpty(item.getTitle())) {
					dest.setTitle(item.getTitle());
				}
			} else if (item.getItemType() != 5) {
				dest.children.add(item.values);
				dest.setTitle(mContext.getString(R.string.folder_default_name));
			}
		}

		// If nothing became a child (every merged item was itemType 5), the first merged item is
		// returned unchanged and the other items are not kept.
		if (dest.children.size() == 0) {
			return merges.get(0);
		}

		// A single child is returned as a plain item wrapping that child's values, not as a
		// one-item folder. The caller then sets its position and container.
		if (dest.children.size() == 1) {
			final ShortcutItemInfo info = new ShortcutItemInfo();
			info.values = dest.children.get(0);
			return info;
		} else {
			return dest;
		}
	}

	/**
	 * Opens launcher.db again on its own handle and reads the rows whose container equals the
	 * folder id. Rows that copyCursorToValues rejects are skipped. Each child is given the scene
	 * id and the scene's default size. An error, an empty result or no rows all return null, which
	 * the caller treats the same as an empty list.
	 */
	private List<ContentValues> loadContainerItems(long id, Scene scene) {
		SQLiteDatabase oldDb = null;
		Cursor c = null;
		try {
			String path = mContext.getDatabasePath("launcher.db").getAbsolutePath();
			oldDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			String queryCondition = "container=" + id;
			c = oldDb.query("favorites", null, queryCondition, null, null, null, null);

			if (c != null && c.getCount() > 0) {
				List<ContentValues> children = new ArrayList<ContentValues>();
				while (c.moveToNext()) {
					try {
						ContentValues childValues = new ContentValues();
						copyCursorToValues(c, childValues);

						if (scene != null) {
							childValues.put("scene_id", scene.sceneId);
							childValues.put("width", scene.defaultX);
							childValues.put("height", scene.defaultY);
						}
						children.add(childValues);
					} catch (Exception e) {
					}
				}
				return children;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
			if (oldDb != null) {
				oldDb.close();
			}
		}
		return null;
	}

	/**
	 * Copies a fixed set of favorites columns under the same names, so x and y are carried as x
	 * and y. It throws to tell callers to skip the row. getColumnIndex returns -1 for a missing
	 * column; only scene_id is checked for that before being read.
	 */
	private void copyCursorToValues(Cursor c, ContentValues values) throws Exception {
		int idIndex = c.getColumnIndex("_id");
		int titleIndex = c.getColumnIndex("title");
		int intentIndex = c.getColumnIndex("intent");
		int containerIndex = c.getColumnIndex("container");
		int screenIndex = c.getColumnIndex("screen");
		int cellXIndex = c.getColumnIndex("x");
		int cellYIndex = c.getColumnIndex("y");
		int cellWidthIndex = c.getColumnIndex("width");
		int cellHeightIndex = c.getColumnIndex("height");
		int itemTypeIndex = c.getColumnIndex("itemType");
		int appWidgetIdIndex = c.getColumnIndex("appWidgetId");
		int iconTypeIndex = c.getColumnIndex("iconType");
		int iconPackageIndex = c.getColumnIndex("iconPackage");
		int iconResIndex = c.getColumnIndex("iconResource");
		int iconBlobIndex = c.getColumnIndex("icon");
		int uriIndex = c.getColumnIndex("uri");
		int displayModeIndex = c.getColumnIndex("displayMode");
		int defaultIconIndex = c.getColumnIndex("defaultIcon");
		int sceneIndex = c.getColumnIndex("scene_id");

		long id = c.getLong(idIndex);
		String title = c.getString(titleIndex);
		String intentUri = c.getString(intentIndex);
		int container = c.getInt(containerIndex);
		int screen = c.getInt(screenIndex);
		int cellX = c.getInt(cellXIndex);
		int cellY = c.getInt(cellYIndex);
		int cellWidth = c.getInt(cellWidthIndex);
		int cellHeight = c.getInt(cellHeightIndex);
		int itemType = c.getInt(itemTypeIndex);
		int appWidgetId = c.getInt(appWidgetIdIndex);
		int iconType = c.getInt(iconTypeIndex);
		String iconPackage = c.getString(iconPackageIndex);
		String iconResource = c.getString(iconResIndex);
		byte[] iconBlob = c.getBlob(iconBlobIndex);
		String uri = c.getString(uriIndex);
		int displayMode = c.getInt(displayModeIndex);
		byte[] defaultIcon = c.getBlob(defaultIconIndex);

		values.put("_id", id);
		values.put("title", title);
		values.put("intent", intentUri);
		values.put("container", container);
		values.put("screen", screen);
		values.put("x", cellX);
		values.put("y", cellY);
		values.put("width", cellWidth);
		values.put("height", cellHeight);
		values.put("itemType", itemType);
		values.put("appWidgetId", appWidgetId);
		values.put("iconType", iconType);
		values.put("iconPackage", iconPackage);
		values.put("iconResource", iconResource);
		values.put("icon", iconBlob);
		values.put("uri", uri);
		values.put("displayMode", displayMode);
		values.put("defaultIcon", defaultIcon);

		// scene_id is copied only when the source has that column. importFromLauncherDb and
		// loadContainerItems (when given a scene) overwrite it afterwards anyway.
		if (sceneIndex != -1) {
			String scene = c.getString(sceneIndex);
			values.put("scene_id", scene);
		}

		// Rejects the row when its intent URI equals this literal, ignoring case. The throw is
		// caught per row by the callers.
		if ("#Intent;component=com.nd.android.pandahome.hd/com.nd.android.pandahome.manage.shop.ThemeShopMainActivity;end".equalsIgnoreCase(intentUri)) {
			// 忽略主题管理
			throw new Exception();
		}

		// 丢弃桌面上的移动桌面快捷方式。
		boolean moveDeskItem = false;
		// A URI that fails to parse leaves moveDeskItem false, so such rows are kept. Only a
		// parsed intent with the MOVE_DESK_ITEM action is rejected.
		try {
			Intent mDroidIntent = Intent.parseUri(intentUri, 0);
			if ("com.nd.android.pandahome.MOVE_DESK_ITEM".equals(mDroidIntent.getAction())) {
				moveDeskItem = true;
			}
		} catch (Exception e) {
		}

		if (moveDeskItem) {
			throw new Exception();
		}
	}

	/**
	 * Reads the current XML element's attributes. screen, x and y are required, because
	 * Integer.parseInt throws on a missing value. Missing spanX or spanY yield a 0 by 0 hole size
	 * for positioning, and start_point defaults to 0. Exceptions are logged and rethrown to the
	 * caller.
	 */
	public void loadFavorite(Scene scene, XmlPullParser parser, String version) {
		try {
			ContentValues values = new ContentValues();
			PackageManager manager = mContext.getPackageManager();

			String name = parser.getName();
			boolean wide = ScreenMetrics.getInstance().isWideScreen();
			String screen = parser.getAttributeValue(null, "screen");
			String x = parser.getAttributeValue(null, "x");
			String y = parser.getAttributeValue(null, "y");
			String spanX = parser.getAttributeValue(null, "spanX");
			String spanY = parser.getAttributeValue(null, "spanY");
			String mStartPoint = parser.getAttributeValue(null, "start_point");

			int startPoint = mStartPoint == null ? 0 : Integer.parseInt(mStartPoint);

			int mSpanX = 0;
			int mSpanY = 0;

			if (!TextUtils.isEmpty(spanX) && !TextUtils.isEmpty(spanY)) {
				mSpanX = Integer.parseInt(spanX);
				mSpanY = Integer.parseInt(spanY);
			}

			int illX = Integer.parseInt(x);
			int illY = Integer.parseInt(y);

			// 宽屏时默认场景的第3行下移一行
			if (wide && "0".equalsIgnoreCase(version) && illY == 3)
				illY++;

			// The cell is converted to a cushion position, the span to a hole size, and both are
			// combined with start_point into the stored x and y. The values pass through String
			// and back to int without change.
			int[] cushion = Scene.computeCushionPosition(illX, illY, version, scene);
			int[] hole = Scene.computeHolePosition(mSpanX, mSpanY, version, scene.resolutionWidth, scene.resolutionHeight);

			int[] points = SceneHole.computeDockPosition(cushion[0], cushion[1], hole[0], hole[1], startPoint);

			x = String.valueOf(points[0]);
			y = String.valueOf(points[1]);

			values.clear();

			// Every element starts with these shared keys. The add* method then fills width,
			// height, itemType and the rest before it inserts. A "dock_shortcut" element matches
			// the empty branch and inserts nothing.
			values.put("container", -100);
			values.put("screen", Integer.parseInt(screen));
			values.put("x", Integer.parseInt(x));
			values.put("y", Integer.parseInt(y));
			values.put("scene_id", scene.sceneId);

			if ("favorite".equals(name)) {
				addActivityFromXml(values, parser, manager, version, scene);
			} else if ("search".equals(name)) {
				addSearchWidget(values, parser, version, scene);
			} else if ("clock".equals(name)) {
				addClockWidget(values, parser, version, scene);
			} else if ("appwidget".equals(name)) {
				addAppWidgetFromXml(values, manager, parser, version, scene);
			} else if ("shortcut".equals(name)) {
				addUriShortcut(values, parser, version, scene);
			} else if ("dock_shortcut".equals(name)) {
			} else if ("pandawidgetpreview".equals(name)) {
				// Any tag not matched above goes to addWidgetFavorite, which returns false without
				// inserting when the name is not one of its widget names.
				addPandaWidgetPreview(values, parser, version, scene);
			} else if ("app".equals(name)) {
				addApp(values, parser, version, scene);
			} else if ("anything".equals(name)) {
				addFolderAnything(values, parser, version, scene);
			} else if ("download_app".equals(name)) {
				addDownloadApp(values, parser, version, scene);
			} else if ("download_widget".equals(name)) {
				addDownloadWidget(values, parser, version, scene);
			} else if ("drawer_icon".equals(name)) {
				addDrawerIcon(values, parser, -100, version, scene);
			} else if ("shortcut91".equals(name)) {
				add91Shortcut(values, parser, version, scene);
			} else {
				// 添加桌面部件快捷方式
				addWidgetFavorite(values, parser, version, scene);
			}
		} catch (Exception e) {
			Log.w(TAG, "scene load favorites failed!", e);
			throw e;
		}
	}

	/**
	 * Host created in the constructor; its allocated ids are stored in the appWidgetId column.
	 */
	private AppWidgetHost mAppWidgetHost = null;

	/**
	 * Fills width and height from the element's span. A missing spanX or spanY sets both to -1,
	 * and each is then replaced by a per-type default. Example: type 2018 without spans becomes 2
	 * by 1; type 1000 becomes 2 by 2. Types not in the switch return early and leave width and
	 * height unset in values.
	 */
	private void applyWidgetSpan(int newItemType, ContentValues values, XmlPullParser parser, String version, int width, int height) {
		int spanXValue = 0;
		int spanYValue = 0;

		String spanX = parser.getAttributeValue(null, "spanX");
		String spanY = parser.getAttributeValue(null, "spanY");
		if (TextUtils.isEmpty(spanX) || TextUtils.isEmpty(spanY)) {
			spanXValue = -1;
			spanYValue = -1;
		} else {
			spanXValue = Integer.parseInt(spanX);
			spanYValue = Integer.parseInt(spanY);
		}

		switch (newItemType) {
		case 1000:
			if (spanXValue == -1) {
				spanXValue = 2;
			}
			if (spanYValue == -1) {
				spanYValue = 2;
			}
			break;
		case 1011:
		case 2019:
		case 2020:
		case 2028:
			if (spanXValue == -1) {
				spanXValue = 4;
			}
			if (spanYValue == -1) {
				spanYValue = 1;
			}
			break;
		case 2018:
			if (spanXValue == -1) {
				spanXValue = 2;
			}
			if (spanYValue == -1) {
				spanYValue = 1;
			}
			break;
		case 2021:
		case 2027:
			if (spanXValue == -1) {
				spanXValue = 4;
			}
			if (spanYValue == -1) {
				spanYValue = 2;
			}
			break;
		case 2024:
			if (spanXValue == -1) {
				spanXValue = 1;
			}
			if (spanYValue == -1) {
				spanYValue = 1;
			}
			break;
		default:
			return;
		}

		int[] hole = Scene.computeHolePosition(spanXValue, spanYValue, version, width, height);
		values.put("width", hole[0]);
		values.put("height", hole[1]);
	}

	/**
	 * Maps the tag name to a widget itemType and inserts the row. It returns false for unknown
	 * names, or for widget_baidu on a custom channel, because newItemType stays -1. It also
	 * returns false when the insert returns -1 or an exception is logged.
	 */
	private boolean addWidgetFavorite(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		try {
			int newItemType = -1;

			String name = parser.getName();

			if ("widget_feedback".equals(name)) {
				newItemType = 1011;
			} else if ("widget_iconapp".equals(name)) {
				newItemType = 2014;
			} else if ("widget_cleaner".equals(name)) {
				newItemType = 2018;
			} else if ("widget_cleaner_1x1".equals(name)) {
				newItemType = 2024;
			} else if ("widget_power".equals(name)) {
				newItemType = 2019;
			} else if ("widget_power_4x2".equals(name)) {
				newItemType = 2021;
			} else if ("widget_baidu".equals(name)) {
				if (!ChannelUtils.isCustomChannel()) {
					newItemType = 2020;
				}
			} else if ("widget_taobao".equals(name)) {
				newItemType = 2022;
			} else if ("widget_wallpaper_1x1".equals(name)) {
				newItemType = 2025;
			}

			if (newItemType == -1) {
				return false;
			}

			applyWidgetSpan(newItemType, values, parser, version, scene.resolutionWidth, scene.resolutionHeight);
			values.put("itemType", newItemType);
			long ret = insert("favorites_scene", null, values);
			if (ret == -1) {
				return false;
			}

			return true;
		} catch (Exception e) {
			Log.w(TAG, "add favorites failed!", e);
		}

		return false;
	}

	/**
	 * Looks up the receiver by package and class. If that lookup fails, it tries again with the
	 * canonical package name reported by currentToCanonicalPackageNames. Only a receiver that
	 * exists is added as a bound widget. spanX and spanY are parsed without a check, so a missing
	 * value throws to loadFavorite.
	 */
	private boolean addAppWidgetFromXml(ContentValues values, PackageManager manager, XmlPullParser parser, String version, Scene scene) {
		boolean find = false;
		String pkg = parser.getAttributeValue(null, "packageName");
		String widget = parser.getAttributeValue(null, "className");
		String spanX = parser.getAttributeValue(null, "spanX");
		String spanY = parser.getAttributeValue(null, "spanY");
		if (pkg != null && widget != null) {
			ComponentName cn = new ComponentName(pkg, widget);
			try {
				manager.getReceiverInfo(cn, 0);
				find = true;
			} catch (Exception ex) {
				String[] packages = manager.currentToCanonicalPackageNames(new String[] { pkg });
				cn = new ComponentName(packages[0], widget);
				try {
					manager.getReceiverInfo(cn, 0);
					find = true;
				} catch (Exception e) {
					find = false;
				}
			}
			if (find) {
				boolean isAdd = addAppWidget(values, cn, Integer.parseInt(spanX), Integer.parseInt(spanY), -1, version, scene);
				return isAdd;
			}
		}
		return find;

	}

	/**
	 * spanX and spanY are parsed before anything else, so missing spans throw to loadFavorite. If
	 * the activity is not found under either the given or the canonical package name, it logs and
	 * returns false without inserting. Otherwise it stores a launch intent, the activity's label
	 * and itemType 0.
	 */
	private boolean addActivityFromXml(ContentValues values, XmlPullParser parser, PackageManager manager, String version, Scene scene) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		ComponentName cn = null;
		ActivityInfo info = null;

		String packageName = parser.getAttributeValue(null, "packageName");
		String className = parser.getAttributeValue(null, "className");
		String spanX = parser.getAttributeValue(null, "spanX");
		String spanY = parser.getAttributeValue(null, "spanY");

		int iX = Integer.parseInt(spanX);
		int iY = Integer.parseInt(spanY);

		try {
			cn = new ComponentName(packageName, className);
			info = manager.getActivityInfo(cn, 0);
		} catch (PackageManager.NameNotFoundException nnfe) {
			try {
				String[] packages = manager.currentToCanonicalPackageNames(new String[] { packageName });
				cn = new ComponentName(packages[0], className);
				info = manager.getActivityInfo(cn, 0);
			} catch (PackageManager.NameNotFoundException e) {
				Log.w(TAG, "Unable to add scene_favorite: " + packageName + "/" + className, e);
				return false;
			}
		}

		mainIntent.setComponent(cn);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		int[] hole = Scene.computeHolePosition(iX, iY, version, scene.resolutionWidth, scene.resolutionHeight);

		values.put("intent", mainIntent.toUri(0));
		values.put("title", info.loadLabel(manager).toString());
		values.put("itemType", 0);
		values.put("width", hole[0]);
		values.put("height", hole[1]);
		insert("favorites_scene", null, values);

		return true;
	}

	/**
	 * Allocates a widget id, inserts the row with that id, then binds the provider. itemType -1
	 * means the default type 4. A null component returns true after the insert without binding,
	 * which is the case when getGlobalSearchWidget finds no provider. An allocation or insert
	 * failure returns false.
	 */
	private boolean addAppWidget(ContentValues values, ComponentName componentName, int spanX, int spanY, int itemType, String version, Scene scene) {
		AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
		int appWidgetId;

		try {
			appWidgetId = mAppWidgetHost.allocateAppWidgetId();

			int[] holes = Scene.computeHolePosition(spanX, spanY, version, scene.resolutionWidth, scene.resolutionHeight);

			if (itemType == -1) {
				itemType = 4;
			}

			values.put("itemType", itemType);
			values.put("width", holes[0]);
			values.put("height", holes[1]);
			values.put("appWidgetId", appWidgetId);

			insert("favorites_scene", null, values);

			if (componentName == null) {
				return true;
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "Problem allocating appWidgetId", ex);
			return false;
		}

		// 绑定失败时项目已保存，仍返回成功
		try {
			manager.bindAppWidgetId(appWidgetId, componentName);
		} catch (RuntimeException ex) {
			Log.e(TAG, "Problem allocating appWidgetId", ex);
		}

		return true;

	}

	/**
	 * Defaults to a 4 by 1 span. Attribute spans replace the defaults only when both are present.
	 * A search provider that cannot be found still produces an unbound widget row through
	 * addAppWidget.
	 */
	private boolean addSearchWidget(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		int spanX = 4;
		int spanY = 1;

		ComponentName componentName = getGlobalSearchWidget();

		String mSpanX = parser.getAttributeValue(null, "spanX");
		String mSpanY = parser.getAttributeValue(null, "spanY");

		if (!TextUtils.isEmpty(mSpanX) && !TextUtils.isEmpty(mSpanY)) {
			spanX = Integer.parseInt(mSpanX);
			spanY = Integer.parseInt(mSpanY);
		}

		return addAppWidget(values, componentName, spanX, spanY, -1, version, scene);
	}

	/**
	 * Always targets the fixed analog clock provider named here, defaulting to a 2 by 2 span that
	 * is overridden only when both span attributes are given.
	 */
	private boolean addClockWidget(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		boolean ret = true;
		ComponentName componentName = null;

		int spanX = 2;
		int spanY = 2;
		componentName = new ComponentName("com.android.alarmclock", "com.android.alarmclock.AnalogAppWidgetProvider");

		String mSpanX = parser.getAttributeValue(null, "spanX");
		String mSpanY = parser.getAttributeValue(null, "spanY");

		if (!TextUtils.isEmpty(mSpanX) && !TextUtils.isEmpty(mSpanY)) {
			spanX = Integer.parseInt(mSpanX);
			spanY = Integer.parseInt(mSpanY);
		}

		ret = addAppWidget(values, componentName, spanX, spanY, -1, version, scene);

		return ret;
	}

	/**
	 * spanX and spanY are required; a parse failure is logged and nothing is inserted. The title
	 * is the Chinese or English attribute, depending on ThemeStorage.isChineseLanguage. The row is
	 * stored as itemType 1012, with the package in iconPackage and layout_name in iconResource.
	 */
	private boolean addDownloadWidget(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		try {
			String spanX = parser.getAttributeValue(null, "spanX");
			String spanY = parser.getAttributeValue(null, "spanY");

			int iX = Integer.parseInt(spanX);
			int iY = Integer.parseInt(spanY);

			String title = parser.getAttributeValue(null, "title");
			String title_en = parser.getAttributeValue(null, "title_en");

			int[] hole = Scene.computeHolePosition(iX, iY, version, scene.resolutionWidth, scene.resolutionHeight);

			if (ThemeStorage.isChineseLanguage()) {
				values.put("title", title);
			} else {
				values.put("title", title_en);
			}
			values.put("container", -100);
			values.put("itemType", 1012);
			values.put("iconType", -1);
			values.put("width", hole[0]);
			values.put("height", hole[1]);
			values.put("iconPackage", parser.getAttributeValue(null, "packageName"));
			values.put("iconResource", parser.getAttributeValue(null, "layout_name"));

			insert("favorites_scene", null, values);

		} catch (Exception e) {
			Log.w(TAG, "add Download widget failed!", e);
		}

		return false;
	}

	/**
	 * Builds a launch intent for the given package and class without checking that the app is
	 * installed. It stores that intent as an itemType 0 desktop item sized from required spans and
	 * titled by language.
	 */
	private boolean addDownloadApp(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		boolean ret = true;

		try {
			String title = parser.getAttributeValue(null, "title");
			String title_en = parser.getAttributeValue(null, "title_en");
			String packageName = parser.getAttributeValue(null, "packageName");
			String className = parser.getAttributeValue(null, "className");

			ComponentName cn = new ComponentName(packageName, className);
			Intent mainIntent = new Intent(Intent.ACTION_MAIN);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.setComponent(cn);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			String uri = mainIntent.toUri(0);

			int[] holes = parseSpan(parser, version, scene);

			if (ThemeStorage.isChineseLanguage()) {
				values.put("title", title);
			} else {
				values.put("title", title_en);
			}

			values.put("container", -100);
			values.put("itemType", 0);
			values.put("intent", uri);
			values.put("width", holes[0]);
			values.put("height", holes[1]);

			insert("favorites_scene", null, values);

		} catch (Exception e) {
			Log.w(TAG, "add Download App failed!", e);
			ret = false;
		}
		return ret;
	}

	/**
	 * 根据不同页面风格使用不同的宽和高
	 */
	private int[] parseSpan(XmlPullParser parser, String version, Scene scene) {
		String spanX = parser.getAttributeValue(null, "spanX");
		String spanY = parser.getAttributeValue(null, "spanY");

		return Scene.computeHolePosition(Integer.parseInt(spanX), Integer.parseInt(spanY), version, scene.resolutionWidth, scene.resolutionHeight);
	}

	/**
	 * 添加抽屉图标：带图标资源时按Icon快捷方式添加，否则解析为应用或意图快捷方式
	 */
	private boolean addDrawerIcon(ContentValues values, XmlPullParser parser, int container, String version, Scene scene) {
		// An empty uri inserts nothing and returns false. With both iconPackage and iconResource
		// it is stored as an icon shortcut. Otherwise the uri is resolved to a component or parsed
		// as an intent, and the result is stored by addIntentShortcut.
		boolean ret = false;
		Intent intent = null;
		String uri = parser.getAttributeValue(null, "uri");
		if (!StringUtils.isEmpty(uri)) {
			String iconPackage = parser.getAttributeValue(null, "iconPackage");
			String iconResource = parser.getAttributeValue(null, "iconResource");
			if (!StringUtils.isEmpty(iconPackage) && !StringUtils.isEmpty(iconResource)) {
				ret = addShortcutFromXml(values, parser, container, version, scene);
			} else {
				ComponentName name = ThemeComponentResolver.getInstance().resolveComponent(uri);
				if (name == null && ThemeComponentResolver.isIntentUri(uri)) {
					try {
						intent = Intent.parseUri(uri, 0);
						String title = parser.getAttributeValue(null, "title").replace("@", "");
						// The title attribute is an "@type/name" reference. Example:
						// "@string/dial" becomes getIdentifier("dial", "string", this package),
						// and the resolved string is stored as the title.
						int titleId = mContext.getResources().getIdentifier(title.split("/")[1], title.split("/")[0], mContext.getPackageName());
						values.put("title", mContext.getResources().getString(titleId));
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				} else {
					// Reached when the uri resolved to a component, or when it is not an intent
					// URI. If resolution failed, createLauncherIntent gets null and the intent
					// carries no component.
					intent = createLauncherIntent(name);
				}
				// 360通讯录替代系统拨号、短信、联系人时改用对应的意图
				if (name != null && name.getPackageName().equals("com.qihoo360.contacts") && name.getClassName().equals("com.qihoo360.contacts.ui.mainscreen.MainTabBase")) {
					if (uri.equals("com.android.contacts|com.android.contacts.dialtactsactivity")) {
						intent.setAction("android.intent.action.DIAL");
					} else if (uri.equals("com.android.mms|com.android.mms.ui.conversationlist")) {
						intent.setAction("android.intent.action.MAIN");
						intent.setData(Uri.parse("content://mms-sms/"));
					} else if (uri.equals("com.android.contacts|com.android.contacts.dialtactscontactsentryactivity")) {
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse("content://com.android.contacts/contacts"));
					}
				}
				ret = addIntentShortcut(intent, values, parser, container, version, scene);
			}
		}
		return ret;
	}

	/**
	 * 以给定意图添加快捷方式
	 */
	private boolean addIntentShortcut(Intent intent, ContentValues values, XmlPullParser parser, int container, String version, Scene scene) {
		// Span defaults to 1 by 1 unless both attributes are present. The row is stored as
		// itemType 1 in the given container, with the intent's toUri(0) string.
		String spanX = parser.getAttributeValue(null, "spanX");
		String spanY = parser.getAttributeValue(null, "spanY");
		int iX = 1;
		int iY = 1;
		if (!TextUtils.isEmpty(spanX) && !TextUtils.isEmpty(spanY)) {
			iX = Integer.parseInt(spanX);
			iY = Integer.parseInt(spanY);
		}

		int[] hole = Scene.computeHolePosition(iX, iY, version, scene.resolutionWidth, scene.resolutionHeight);
		values.put("intent", intent.toUri(0));
		values.put("container", container);
		values.put("itemType", 1);
		values.put("width", hole[0]);
		values.put("height", hole[1]);
		insert("favorites_scene", null, values);
		return true;
	}

	/**
	 * 添加Icon类型快捷方式
	 *
	 * @param values
	 * @param parser
	 * @param container 父容器
	 *
	 *            DESKTOP, DRAWER 等
	 * @param version
	 */
	private boolean addShortcutFromXml(ContentValues values, XmlPullParser parser, int container, String version, Scene scene) {
		// Resolves "@type/name" icon and title references. A reference that fails to resolve
		// leaves its id at 0. A title id of 0 makes getString throw Resources.NotFoundException,
		// which reaches loadFavorite. A malformed uri logs and returns false before anything is
		// inserted.
		Resources resources = mContext.getResources();

		String spanX = parser.getAttributeValue(null, "spanX");
		String spanY = parser.getAttributeValue(null, "spanY");
		int iX = 1;
		int iY = 1;
		if (!TextUtils.isEmpty(spanX) && !TextUtils.isEmpty(spanY)) {
			iX = Integer.parseInt(spanX);
			iY = Integer.parseInt(spanY);
		}

		int iResID_Icon = 0;
		int iResID_Title = 0;

		String icon = parser.getAttributeValue(null, "icon");
		String title = parser.getAttributeValue(null, "title");
		Intent intent = null;

		try {
			String strsType_icon = icon.replace("@", "");
			String[] strType_icon = strsType_icon.split("/");
			iResID_Icon = resources.getIdentifier(strType_icon[1], strType_icon[0], mContext.getPackageName());
		} catch (Exception e) {

		}

		try {
			String strsType_title = title.replace("@", "");
			String[] strType_title = strsType_title.split("/");
			iResID_Title = resources.getIdentifier(strType_title[1], strType_title[0], mContext.getPackageName());
		} catch (Exception e) {

		}

		String iconPackage = parser.getAttributeValue(null, "iconPackage");
		String iconResource = parser.getAttributeValue(null, "iconResource");
		String uri = null;
		try {
			uri = parser.getAttributeValue(null, "uri");
			intent = Intent.parseUri(uri, 0);
		} catch (URISyntaxException e) {
			Log.w(TAG, "Shortcut has malformed uri: " + uri);
			return false;
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		values.put("intent", intent.toUri(0));
		values.put("title", resources.getString(iResID_Title));
		values.put("container", container);

		// The itemType follows the intent: the OPEN_DRAWER action gives 2026, an intent without a
		// component gives 2015, and any other intent gives 1.
		if ("com.nd.android.pandahome.OPEN_DRAWER".equals(intent.getAction())) {
			values.put("itemType", 2026);
		} else if (intent.getComponent() == null) {
			values.put("itemType", 2015);
		} else {
			values.put("itemType", 1);
		}

		int[] hole = Scene.computeHolePosition(iX, iY, version, scene.resolutionWidth, scene.resolutionHeight);

		values.put("width", hole[0]);
		values.put("height", hole[1]);

		values.put("iconType", 0);
		values.put("iconPackage", iconPackage);
		values.put("iconResource", iconResource);

		// 对于传统静态Icon需要预先画出来
		if (iResID_Icon != 0) {
			// With a bundled drawable found, the icon is drawn at background size and stored as
			// PNG bytes, and iconType 1 replaces the earlier 0. Without one, only iconPackage and
			// iconResource identify the icon.
			values.put("iconType", 1);
			Drawable iconDrawable = resources.getDrawable(iResID_Icon);
			Bitmap b = BitmapUtils.drawToBackgroundSize(iconDrawable, mContext);
			if (b != null) {
				byte[] bytes = BitmapUtils.toPngBytes(b);
				values.put("icon", bytes);
			}
		}

		insert("favorites_scene", null, values);
		return true;
	}

	/**
	 * A missing uri returns false. Both recognised uris insert an itemType 5 row whose iconType is
	 * the matching LiveFolderInfo type and whose title comes from resources. Any other non-empty
	 * uri returns true without inserting anything.
	 */
	private boolean addFolderAnything(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		boolean success = false;
		try {
			String uri = parser.getAttributeValue(null, "uri");
			String spanX = parser.getAttributeValue(null, "spanX");
			String spanY = parser.getAttributeValue(null, "spanY");

			int iX = 1;
			int iY = 1;
			if (!TextUtils.isEmpty(spanX) && !TextUtils.isEmpty(spanY)) {
				iX = Integer.parseInt(spanX);
				iY = Integer.parseInt(spanY);
			}
			if (StringUtils.isEmpty(uri)) {
				return false;
			} else {
				final int[] hole = Scene.computeHolePosition(iX, iY, version, scene.resolutionWidth, scene.resolutionHeight);

				values.put("width", hole[0]);
				values.put("height", hole[1]);
				values.put("itemType", 5);

				if ("folder_recent_installed".equals(uri)) {
					// 最近安装
					values.put("title", mContext.getText(R.string.folder_recent_installed_title).toString());
					values.put("iconType", LiveFolderInfo.TYPE_LATEST_INSTALL);
					insert("favorites_scene", null, values);
				} else if ("folder_recent_running".equals(uri)) {
					values.put("title", mContext.getText(R.string.folder_recent_running_title).toString());
					values.put("iconType", LiveFolderInfo.TYPE_OFTEN_USED);
					insert("favorites_scene", null, values);
				}
				success = true;
			}

		} catch (Exception e) {
			Log.w(TAG, "add AnythingInfo failed!", e);
		}

		return success;
	}

	/**
	 * Spans, icon and title are required; any failure is logged and returns false. The icon's
	 * resource id is stored in iconType, the uri attribute in iconResource, and packageName in
	 * iconPackage, as an itemType 1012 row.
	 */
	private boolean addPandaWidgetPreview(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		boolean ret = true;
		Resources resources = mContext.getResources();
		try {
			String spanX = parser.getAttributeValue(null, "spanX");
			String spanY = parser.getAttributeValue(null, "spanY");
			int iX = Integer.parseInt(spanX);
			int iY = Integer.parseInt(spanY);

			String icon = parser.getAttributeValue(null, "icon");
			String title = parser.getAttributeValue(null, "title");

			icon = icon.replace("@", "");
			title = title.replace("@", "");
			String[] icons = icon.split("/");
			String[] titles = title.split("/");
			int iResID_Icon = resources.getIdentifier(icons[1], icons[0], mContext.getPackageName());
			int iResID_Title = resources.getIdentifier(titles[1], titles[0], mContext.getPackageName());

			int[] holes = Scene.computeHolePosition(iX, iY, version, scene.resolutionWidth, scene.resolutionHeight);

			values.put("iconType", iResID_Icon);
			values.put("title", mContext.getString(iResID_Title));
			values.put("iconPackage", parser.getAttributeValue(null, "packageName"));
			values.put("iconResource", parser.getAttributeValue(null, "uri"));
			values.put("width", holes[0]);
			values.put("height", holes[1]);
			values.put("itemType", 1012);
			long rt = insert("favorites_scene", null, values);
			if (rt == -1) {
				ret = false;
			}
		} catch (Exception e) {
			Log.w(TAG, "add PandaWidget Preview failed!", e);
			ret = false;
		}
		return ret;
	}

	/**
	 * 取得全局搜索所在包提供的AppWidget
	 *
	 * @return AppWidget提供者，找不到时为null
	 */
	private ComponentName getGlobalSearchWidget() {
		// Finds the package of the global search activity and returns the first installed widget
		// provider from that package, or null when either lookup finds nothing.
		SearchManager searchManager = (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);
		ComponentName search = searchManager.getGlobalSearchActivity();
		if (search == null) {
			return null;
		}

		ComponentName provider = findProviderForPackage(search.getPackageName());
		if (provider != null) {
			return provider;
		}

		return null;
	}

	/**
	 * 根据包名找到对应AppWidget的提供者
	 */
	private ComponentName findProviderForPackage(String packageName) {
		// Returns the first provider in getInstalledProviders order whose package matches; later
		// providers from the same package are never considered.
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
		List<AppWidgetProviderInfo> providers = appWidgetManager.getInstalledProviders();

		if (providers == null) {
			return null;
		}

		final int providerCount = providers.size();
		for (int i = 0; i < providerCount; i++) {
			ComponentName provider = providers.get(i).provider;
			if (provider != null && provider.getPackageName().equals(packageName)) {
				return provider;
			}
		}

		return null;
	}

	private boolean addUriShortcut(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		boolean ret = true;
		Resources resources = mContext.getResources();

		try {
			String spanX = parser.getAttributeValue(null, "spanX");
			String spanY = parser.getAttributeValue(null, "spanY");
			int iX = 1;
			int iY = 1;
			if (!TextUtils.isEmpty(spanX) && !TextUtils.isEmpty(spanY)) {
				iX = Integer.parseInt(spanX);
				iY = Integer.parseInt(spanY);
			}

			int iResID_Icon = 0;
			int iResID_Title = 0;

			String icon = parser.getAttributeValue(null, "icon");
			String title = parser.getAttributeValue(null, "title");

			icon = icon.replace("@", "");
			title = title.replace("@", "");
			String[] icons = icon.split("/");
			String[] titles = title.split("/");
			iResID_Icon = resources.getIdentifier(icons[1], icons[0], mContext.getPackageName());
			iResID_Title = resources.getIdentifier(titles[1], titles[0], mContext.getPackageName());
			Intent intent = null;
			String uri = null;
			try {
				uri = parser.getAttributeValue(null, "uri");
				intent = Intent.parseUri(uri, 0);
			} catch (URISyntaxException e) {
				Log.w(TAG, "Shortcut has malformed uri: " + uri);
				return false;
			}

			if (iResID_Icon == 0 || iResID_Title == 0) {
				Log.w(TAG, "Shortcut is missing title or icon resource ID");
				return false;
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			int[] holes = Scene.computeHolePosition(iX, iY, version, scene.resolutionWidth, scene.resolutionHeight);

			values.put("intent", intent.toUri(0));
			values.put("title", resources.getString(iResID_Title));
			values.put("itemType", 1);
			values.put("width", holes[0]);
			values.put("height", holes[1]);
			values.put("iconType", 0);
			values.put("iconPackage", mContext.getPackageName());
			values.put("iconResource", resources.getResourceName(iResID_Icon));
			insert("favorites_scene", null, values);
		} catch (Exception e) {
			Log.w(TAG, "add Uri Shortcut failed!", e);
			ret = false;
		}

		return ret;
	}

	private boolean add91Shortcut(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		boolean ret = true;
		try {
			Resources resources = mContext.getResources();
			String icon = parser.getAttributeValue(null, "icon");
			String title = parser.getAttributeValue(null, "title");
			// icon and title are either literal values or "@drawable/" and "@string/" references.
			// Only references are resolved: the icon to its full resource name and the title to
			// its string. Missing icon or title attributes throw and are logged.
			if (icon.indexOf("@drawable/") != -1) {
				icon = icon.replace("@", "");
				String[] icons = icon.split("/");
				int iResID_Icon = resources.getIdentifier(icons[1], icons[0], mContext.getPackageName());
				icon = resources.getResourceName(iResID_Icon);
			}

			if (title.indexOf("@string/") != -1) {
				title = title.replace("@", "");
				String[] titlea = title.split("/");
				int iResID_Title = resources.getIdentifier(titlea[1], titlea[0], mContext.getPackageName());
				title = resources.getString(iResID_Title);
			}

			String uri = parser.getAttributeValue(null, "uri");
			// The uri attribute is used as an action string, not parsed as a URI. The intent
			// therefore carries only that action and the NEW_TASK flag. The row is stored as
			// itemType 2015 with required spans.
			Intent mIntent = new Intent(uri);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			int[] holes = parseSpan(parser, version, scene);
			values.put("intent", mIntent.toUri(0));
			values.put("title", title);
			values.put("width", holes[0]);
			values.put("height", holes[1]);
			values.put("itemType", 2015);
			values.put("iconType", 0);
			values.put("iconPackage", mContext.getPackageName());
			values.put("iconResource", icon);

			insert("favorites_scene", null, values);
		} catch (Exception e) {
			Log.w(TAG, "91Shortcut add failed!", e);
			ret = false;
		}
		return ret;
	}

	/**
	 * Span defaults to 1 by 1 unless both attributes are present. The uri is resolved by
	 * ThemeComponentResolver, and a null result gives a launch intent with no component. Only
	 * width, height and intent are added to the shared keys before the insert.
	 */
	private boolean addApp(ContentValues values, XmlPullParser parser, String version, Scene scene) {
		boolean ret = true;
		try {
			String uri = parser.getAttributeValue(null, "uri");
			String spanX = parser.getAttributeValue(null, "spanX");
			String spanY = parser.getAttributeValue(null, "spanY");
			int iX = 1;
			int iY = 1;
			if (!TextUtils.isEmpty(spanX) && !TextUtils.isEmpty(spanY)) {
				iX = Integer.parseInt(spanX);
				iY = Integer.parseInt(spanY);
			}

			ComponentName name = ThemeComponentResolver.getInstance().resolveComponent(uri);
			Intent intent = createLauncherIntent(name);

			int[] holes = Scene.computeHolePosition(iX, iY, version, scene.resolutionWidth, scene.resolutionHeight);
			values.put("width", holes[0]);
			values.put("height", holes[1]);
			values.put("intent", intent.toUri(0));
			insert("favorites_scene", null, values);
		} catch (Exception e) {
			Log.w(TAG, "add App failed!", e);
			ret = false;
		}
		return ret;
	}

}
