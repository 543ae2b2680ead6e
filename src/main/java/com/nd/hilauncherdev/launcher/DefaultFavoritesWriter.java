/*
 * Seeds and repairs rows of the launcher favorites table: default desktop items, dock items,
 * system and tool shortcuts, and rows built from layout attributes held in a TypedArray. The
 * screen level from ScreenMetrics picks which cells, titles and intent URIs are used, so desktop
 * items on one device do not land on cells chosen for another level. Rows with container -100 are
 * desktop items and rows with container -101 are dock items, as the desktop count query and the
 * dock reset show. restoreQuickShortcuts rebuilds the dock from saved preferences and falls back
 * to the helper's default dock whenever a saved entry cannot be used. Every write goes straight to
 * the SQLiteDatabase handed in by the caller, and most paths log failures instead of throwing
 * them.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.maindock.view.DockLayoutUtils;
import com.nd.hilauncherdev.recommend.RecommendAppManager;
import com.nd.hilauncherdev.recommend.RecommendWrapper;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

import java.net.URISyntaxException;

public class DefaultFavoritesWriter {

	/**
	 * Intent URI holding only an action, in the same "#Intent;...;end" form that Intent.parseUri
	 * reads elsewhere in this class.
	 */
	public static final String oneKeyPhonePlayIntent = String.format("#Intent;action=%s;end",
            "com.nd.android.pandahome.ONE_KEY_PHONE_PLAY");

	/**
	 * Same URI form as the constant above, with a different action.
	 */
	public static final String oneKeyPhoneNeedIntent = String.format("#Intent;action=%s;end",
            "com.nd.android.pandahome.ONE_KEY_PHONE_NEED");

	/**
	 * Writes the My Shop shortcut first, then the level-dependent recommended apps, then the
	 * recommend module's own shortcuts, all into the same database handle.
	 */
	public static void initDefaultItems(Context context, SQLiteDatabase db) {
		insertMyShopShortcut(context, db);
		insertVersionedItems(context, db);
		RecommendWrapper.getInstance().insertShortcuts(context, db);
	}

	private static void insertVersionedItems(Context context, SQLiteDatabase db) {
		// Levels below 7 get a folder at cell (0,3) on screen 2, and any higher level gets the
		// apps placed directly in a row; the two branches together cover every level.
		int version = ScreenMetrics.getScreenLevel(context);
		if (version < 7) {
			insertAppFolder(context, db, 2, 0, 3);
		} else if (version >= 7) {
			insertSevenPlusApps(context, db);
		}
	}

	/**
	 * Inserts a folder row, then one child row per installed recommended intent, each child
	 * pointing at the folder through its container column.
	 */
	private static void insertAppFolder(Context context, SQLiteDatabase db, int screen, int cellX, int cellY){
		Intent[] intents = new Intent[3];
		// The returned count bounds the loop below; slots left null are skipped when the rows are
		// written.
		int num = RecommendAppManager.getInstance().fillInstalledIntents(context, intents);
		try {
			ContentValues values = new ContentValues();
			values.put("container", -100);
			values.put("screen", screen);
			putCellValues(values, cellX, cellY, 1, 1);

			// itemType 2 marks the folder row that the child rows below refer to.
			values.put("title", context.getText(R.string.rec_folder_app).toString());
			values.put("itemType", 2);	
			// The row id returned here becomes the container value of every child, which is how a
			// child is tied to this folder.
			long id = db.insert(LauncherProvider.favoritesTable, null, values);
			
			for (int i = 0; i < num; i ++) {
				ContentValues itemValues = new ContentValues();
				itemValues.put("container", id);
				// Inside the folder the screen column holds the child's order, 0 for the first
				// app, 1 for the second, and so on.
				itemValues.put("screen", i);
				// Every child gets the pixel bounds of cell (1,1) with a 1x1 span; the order in
				// the folder comes from the screen value, not from these bounds.
				putBoundsValues(itemValues, 1, 1, 1, 1);
				Intent intent = intents[i];
				// The label is fetched before the null check, so getAppLabel can be called with a
				// null intent.
				String title = RecommendAppManager.getInstance().getAppLabel(context, intent);
				if (intent != null) {
					itemValues.put("title", title);
					itemValues.put("itemType", 0);
					itemValues.put("intent", intent.toUri(0));
					db.insert(LauncherProvider.favoritesTable, null, itemValues);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes grid coordinates and span together with the pixel size CellLayoutConfig gives for
	 * that span; unlike putBoundsValues it stores no pixel x or y.
	 */
	public static void putCellValues(ContentValues values, int cellX,
			int cellY, int spanX, int spanY) {
		CellLayoutConfig.getCellPixelPosition(cellX, cellY);
		int[] size = CellLayoutConfig.getItemSize(spanX, spanY, null);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
		values.put("width", size[0]);
		values.put("height", size[1]);
	}

	/**
	 * Lays the recommended apps out left to right in one row, column i for intent i. For example,
	 * at level 8 with three installed apps the rows go to cells (0,4), (1,4) and (2,4) on screen
	 * 1.
	 */
	private static void insertSevenPlusApps(Context context, SQLiteDatabase db) {
		Intent[] intents = new Intent[3];
		int num = RecommendAppManager.getInstance().fillInstalledIntents(context, intents);
		int cellY = 0;
		int screen = 0;
		// Called from insertVersionedItems only when the level is 7 or more, so the first branch
		// below is not reached through that caller.
		int version = ScreenMetrics.getScreenLevel(context);
		if (version < 7) {
			cellY = 3;
			screen = 2;
		} else if (version >= 7 && version < 9) {
			cellY = 4;
			screen = 1;
		} else if (version >= 9) {
			cellY = 6;
			screen = 1;
		}

		try {
			for (int i = 0; i < num; i ++) {
				ContentValues values = new ContentValues();
				values.put("container", -100);
				values.put("screen", screen);
				// Size comes from getDefaultSpanSize here, while the other desktop inserts use
				// getItemSize.
				int[] size = CellLayoutConfig.getDefaultSpanSize(1, 1);
				values.put("width", size[0]);
				values.put("height", size[1]);

				values.put("cellX", i);
				values.put("cellY", cellY);
				values.put("spanX", 1);
				values.put("spanY", 1);

				Intent intent = intents[i];
				String title = RecommendAppManager.getInstance().getAppLabel(context, intent);
				// A null slot still uses up its column index, so the gap is left empty rather than
				// closed up.
				if (intent != null) {
					values.put("title", title);
					values.put("itemType", 0);
					values.put("intent", intent.toUri(0));
					db.insert(LauncherProvider.favoritesTable, null, values);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the shop shortcut cell from the level: below 7 it is (1,3) on screen 2, next to the
	 * folder at (0,3); at 7 to 8 it is (4,4) on screen 1; at 9 and above it is (4,6) on screen 1.
	 * Column 4 stays clear of the at most three apps that insertSevenPlusApps puts in columns 0 to
	 * 2.
	 */
	private static void insertMyShopShortcut(Context context, SQLiteDatabase db) {
		int cellY = 4;
		int cellX = 1;
		int version = ScreenMetrics.getScreenLevel(context);
		int screen;
		if (version < 7) {
			screen = 2;
			cellY = 3;
		} else if (version >= 7 && version < 9) {
			screen = 1;
			cellX = 4;
		} else if (version >= 9) {
			screen = 1;
			cellX = 4;
			cellY = 6;
		} else {
			cellY = 0;
			cellX = 0;
			screen = 0;
		}
		// The intent is passed as a ready URI string and stored without being parsed.
		insertWorkspaceShortcut(context, db, cellX, cellY, context.getText(R.string.pad_new_shop).toString(),
				"#Intent;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.myshop.MyShopMainActivity;end", screen);
	}

	/**
	 * Writes one desktop shortcut row of itemType 2012 using grid cells; exceptions are logged and
	 * the row is simply missing.
	 */
	private static void insertWorkspaceShortcut(Context context, SQLiteDatabase db,
			int cellX, int cellY, String title, String intentStr, int screen) {
		try {
			ContentValues values = new ContentValues();
			values.put("container", -100);
			values.put("screen", screen);
			putCellValues(values, cellX, cellY, 1, 1);
			values.put("title", title);
			values.put("intent", intentStr);
			values.put("itemType", 2012);
			db.insert(LauncherProvider.favoritesTable, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the default dock intent URIs; dial, messaging, contacts and browser all open
	 * AppResolverSelectActivity with the extra is_always_select set to false.
	 */
	private static String[] getDefaultIntentUris(final Context context) {
		String[] intentUriArray = null;	
		String intentTel = "#Intent;action=android.intent.action.DIAL;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
		String intentSms = "content://mms-sms/#Intent;action=android.intent.action.MAIN;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
		String intentContact = "content://com.android.contacts/contacts#Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
		String intentBrowser = "http://www.google.com#Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
		String intentDrawer = "#Intent;action=com.nd.android.pandahome.OPEN_DRAWER;end";
		
		// The order of each array must match, index by index, the title array getDockTitleArray
		// returns for the same level, because insertDockItems pairs the two by position.
		int version = ScreenMetrics.getScreenLevel(context);
		// Below level 6 there are four entries and no drawer button.
		if (version < 6) {
			intentUriArray = new String[] {
					intentTel,
					intentSms,
					intentContact,
					intentBrowser
			};
		} else if (version >= 6 && version < 7) {
			// At level 6 the drawer takes the middle slot, index 2 of five.
			intentUriArray = new String[] {
					intentTel,
					intentSms,
					intentDrawer,
					intentContact,
					intentBrowser
			};
		} else if (version >= 7 && version < 9) {
			// At levels 7 and 8 the drawer moves to the last of five slots.
			intentUriArray = new String[] {
					intentTel,
					intentSms,
					intentContact,
					intentBrowser,
					intentDrawer
			};
		} else if (version >= 9) {
			// At level 9 and above a settings entry is placed before the drawer, giving six
			// entries.
			intentUriArray = new String[] {
					intentTel,
					intentSms,
					intentContact,
					intentBrowser, 
					"#Intent;action=android.intent.action.MAIN;launchFlags=0x10000000;component=com.android.settings/com.android.settings.SettingsTabActivity;B.is_always_select=false;end", 
					intentDrawer
			};
		} else {				
			intentUriArray = new String[] {
					intentTel,
					intentSms,
					intentContact,
					intentBrowser,
					intentDrawer
			};
		}
		return intentUriArray;
	}

	/**
	 * Selects the dock title array for the screen level, using the same level bands as
	 * getDefaultIntentUris.
	 */
	private static String[] getDockTitleArray(Context context) {
		String[] titleArray;
		
		Resources r = context.getResources();
		
		int version = ScreenMetrics.getScreenLevel(context);
		if (version < 6) {
			titleArray = r.getStringArray(R.array.dock_shortcut_title_3_4);
		} else if (version >= 6 && version < 7) {
			titleArray = r.getStringArray(R.array.dock_shortcut_title_4);
		} else if (version >= 7 && version < 9){
			titleArray = r.getStringArray(R.array.dock_shortcut_title_5);
		} else if (version >= 9){
			titleArray = r.getStringArray(R.array.dock_shortcut_title_7);
		} else {
			titleArray = r.getStringArray(R.array.dock_shortcut_title_5);
		}
		return titleArray;
	}

	/**
	 * 初始化Dock
	 */
	public static void insertDockItems(Context context, SQLiteDatabase db) {		
		// The loop runs over the titles and reads the URI at the same index, so the title array
		// must not be longer than the URI array for that level.
		String dockShortcutTitle[] = getDockTitleArray(context);
		
		final String[] dockShortcutUri = getDefaultIntentUris(context);
		boolean isLandscape = ScreenMetrics.isLandscape(context);
		for (int i = 0; i < dockShortcutTitle.length; i++) {
			// The title-based item is used only for its intent null check and its icon resource;
			// the stored intent comes from the parsed URI.
			ShortcutInfo2 info = ShortcutHelper.createShortcutItem(
					context, dockShortcutTitle[i]);
			ContentValues values = new ContentValues();

			int x = isLandscape ? i : 0;
			int[] size = DockLayoutUtils.getItemSize(1, 1);
			Intent intent = null;
			try {
				intent = Intent.parseUri(dockShortcutUri[i], 0);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}

			values.put("width", size[0]);
			values.put("height", size[1]);
			// The dock column is the loop index, so entries keep the order of the title and URI
			// arrays.
			values.put("cellX", i);
			values.put("cellY", x);
			values.put("screen", 1);
			values.put("title", dockShortcutTitle[i]);
			values.put("container", -101);
			// The drawer action gets itemType 2026 and every other entry is stored as type 1.
			if ("com.nd.android.pandahome.OPEN_DRAWER".equals(intent.getAction())) {
				values.put("itemType", 2026);
			} else {
				values.put("itemType", 1);
			}
			// When the title-based item has no intent the intent column is stored as null even
			// though a URI was parsed.
			values.put("intent", info.intent != null ? intent.toUri(0) : null);

			values.put("iconType", 0);
			// The drawer button takes a fixed icon resource by name; the other entries use the
			// icon named by the title-based item, if it has one.
			if ("com.nd.android.pandahome.OPEN_DRAWER".equals(intent.getAction())) {
				values.put("iconPackage", "com.nd.android.pandahome2");
				values.put("iconResource", "pandahome_style_icon_tray_expand");
			} else if (info.iconResource != null) {
				values.put("iconPackage", info.iconResource.packageName);
				values.put("iconResource", info.iconResource.resourceName);
			}

			db.insert(LauncherProvider.favoritesTable, null, values);
		}
	}

	/**
	 * 根据pref初始化Dock
	 */
	public static void restoreQuickShortcuts(
			Context context, final SQLiteDatabase db, LauncherDatabaseHelper dbHelper) {
		// Any dock style other than the classic one discards saved shortcuts and loads the default
		// dock.
		if (!isClassicDockStyle(context)) {
			clearDockAndFallback(db, dbHelper);
			return;
		}

		final SharedPreferences quickShortcutPref = context.getSharedPreferences("quick_shortcut", Context.MODE_PRIVATE);
		if (quickShortcutPref == null) {
			clearDockAndFallback(db, dbHelper);
			return;
		}

		// Tags are read in this order and placed in dock slots 0 to 4; tag "00" is the built-in
		// drawer, so it always lands in the middle slot 2.
		final String[] dockTagArray = new String[] {"20", "21", "00", "22", "23"};
		final int[] dockPosition = new int[] {0, 1, 2, 3, 4};
		for (int j = 0; j < dockTagArray.length; j++) {
			try {
				String dockTag = dockTagArray[j];

				//系统默认的抽屉
				if (String.valueOf("00").equals(dockTag)) {
					insertDrawerButton(context, db, dockPosition[j]);
					continue;
				}

				//自定义的
				String packageName = String.format("pref_key_launcher_app%s_package", dockTag);
				String className = String.format("pref_key_launcher_app%s_class", dockTag);
				String shortIntent = String.format("pref_key_launcher_app%s_uri", dockTag);
				String itemType = String.format("pref_key_launcher_app%s_item_type", dockTag);

				String pkgName = quickShortcutPref.getString(packageName, "");
				String clsName = quickShortcutPref.getString(className, "");
				String shortIntentUri = quickShortcutPref.getString(shortIntent, "");
				// The type is stored as a string; a non-numeric value throws, and the catch below
				// then resets the whole dock.
				int quickItemType = Integer.parseInt(quickShortcutPref.getString(itemType, "0"));

				// An entry missing any of package, class or URI is skipped, leaving that dock slot
				// empty.
				if (!"".equals(pkgName) && !"".equals(clsName) && !"".equals(shortIntentUri)) {

					// This one theme shop activity is forced to type 0 so it is restored like an
					// app instead of resetting the dock.
					if ("com.nd.android.pandahome".equals(pkgName)
						&& "com.nd.android.pandahome.manage.shop.ThemeShopMainActivity".equals(clsName)) {
						quickItemType = 0;
					}

					// 只要有一项不是应用，就清空dock并恢复默认
					if (quickItemType != 0) {
						clearDockAndFallback(db, dbHelper);
						return;
					}

					ContentValues values = new ContentValues();
					// Pixel position comes from the desktop grid at column dockPosition[j], row 0.
					int[] position = CellLayoutConfig.getCellPixelPosition(dockPosition[j], 0);
					int[] size = CellLayoutConfig.getItemSize(1, 1, null);
					values.put("x", position[0]);
					values.put("y", position[1]);
					values.put("width", size[0]);
					values.put("height", size[1]);
					values.put("screen", 0);
					values.put("container", -101);
					values.put("itemType", quickItemType);
					values.put("iconType", 0);

					Intent quickShortcutIntent = Intent.parseUri(shortIntentUri, 0);
					// 更新替换包名和类名称
					String fixPackageName[] = ThemeComponentResolver.getInstance()
							.resolvePackageClass(StringUtils.toComponentKey(pkgName, clsName));
					if (fixPackageName != null) {
						pkgName = fixPackageName[0];
						clsName = fixPackageName[1];
					}

					// The saved URI's own component is replaced by the final package and class
					// before storing.
					quickShortcutIntent.setComponent(new ComponentName(pkgName,clsName));
					values.put("intent", quickShortcutIntent.toUri(0));
					db.insert(LauncherProvider.favoritesTable, null, values);
				}
			} catch (Exception e) {
				// Any failure while reading or inserting an entry resets the dock to its default
				// and stops the loop.
				clearDockAndFallback(db, dbHelper);
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * dock位置插入抽屉按钮
	 */
	private static void insertDrawerButton(Context context, SQLiteDatabase db, int position) {
		// Places the drawer button at pixel bounds for dock slot position, row 0.
		ContentValues values = new ContentValues();
		putBoundsValues(values, position, 0, 1, 1);

		values.put("screen", 0);
		values.put("container", -101);
		values.put("itemType", 2026);
		values.put("intent", "#Intent;action=com.nd.android.pandahome.OPEN_DRAWER;end");
		values.put("title", context.getString(R.string.app_display_drawer_btn_txt));

		// iconType 1 means the icon is stored as bytes in the row; if the bitmap cannot be made,
		// the icon column is left unset.
		values.put("iconType", 1);
		Drawable drawable = context.getResources()
				.getDrawable(R.drawable.uniapp_animated_icon_trayicon);
		Bitmap bitmap = BitmapUtils.drawToBackgroundSize(drawable, context);
		if (bitmap != null) {
			values.put("icon", BitmapUtils.toPngBytes(bitmap));
		}
		db.insert(LauncherProvider.favoritesTable, null, values);
	}

	private static void clearDockAndFallback(SQLiteDatabase db, LauncherDatabaseHelper dbHelper) {
		try {
			// Deletes every dock row first so the default dock does not mix with partly restored
			// entries.
			db.delete(LauncherProvider.favoritesTable, "container=-101", null);
			// If loading the default throws after the delete succeeded, the error is only logged
			// and the dock is left without rows.
			dbHelper.loadDefaultDock(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 强制以系统的数据更新清单
	 */
	public static void updateDefaultShortcuts(Context context, SQLiteDatabase db) {
		// Looks up the components the theme resolver maps these four system apps to, then builds
		// the launcher intent URIs that dock rows for those components would hold.
		ComponentName cn1 = ThemeComponentResolver.getInstance().resolveComponent(
				"com.android.contacts|com.android.contacts.dialtactsactivity");
		ComponentName cn2 = ThemeComponentResolver.getInstance().resolveComponent(
				"com.android.mms|com.android.mms.ui.conversationlist");
		ComponentName cn3 = ThemeComponentResolver.getInstance().resolveComponent(
				"com.android.contacts|com.android.contacts.dialtactscontactsentryactivity");
		ComponentName cn4 = ThemeComponentResolver.getInstance().resolveComponent(
				"com.android.browser|com.android.browser.browseractivity");

		final Intent i1 = AppLauncherUtils.createLauncherIntent(cn1);
		final Intent i2 = AppLauncherUtils.createLauncherIntent(cn2);
		final Intent i3 = AppLauncherUtils.createLauncherIntent(cn3);
		final Intent i4 = AppLauncherUtils.createLauncherIntent(cn4);

		final String shortcut1Uri = i1.toUri(0);
		final String shortcut2Uri = i2.toUri(0);
		final String shortcut3Uri = i3.toUri(0);
		final String shortcut4Uri = i4.toUri(0);

		final String replaceTitle1 = context.getResources().getString(
				R.string.system_default_shortcut_dialer);
		final String replaceTitle2 = context.getResources().getString(
				R.string.system_default_shortcut_sms);
		final String replaceTitle3 = context.getResources().getString(
				R.string.system_default_shortcut_contact);
		final String replaceTitle4 = context.getResources().getString(
				R.string.system_default_shortcut_browser);


		// Replacement URIs are the same resolver-chooser URIs that getDefaultIntentUris builds for
		// dial, messaging, contacts and browser.
		final String replaceUri1 = "#Intent;action=android.intent.action.DIAL;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
		final String replaceUri2 = "content://mms-sms/#Intent;action=android.intent.action.MAIN;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
		final String replaceUri3 = "content://com.android.contacts/contacts#Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
		final String replaceUri4 = "http://www.google.com#Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";

		// Only dock rows whose intent text exactly equals the generated launcher URI are changed;
		// each gets the chooser URI, the localized title and itemType 1.
		String sql1 = String
				.format("UPDATE FAVORITES SET intent='%s', title='%s' , itemType='%s' WHERE intent='%s' AND container='%s'",
						replaceUri1, replaceTitle1, 1, shortcut1Uri, String.valueOf(-101));
		String sql2 = String
				.format("UPDATE FAVORITES SET intent='%s', title='%s' , itemType='%s' WHERE intent='%s' AND container='%s'",
						replaceUri2, replaceTitle2, 1, shortcut2Uri, String.valueOf(-101));
		String sql3 = String
				.format("UPDATE FAVORITES SET intent='%s', title='%s' , itemType='%s' WHERE intent='%s' AND container='%s'",
						replaceUri3, replaceTitle3, 1, shortcut3Uri, String.valueOf(-101));
		String sql4 = String
				.format("UPDATE FAVORITES SET intent='%s', title='%s' , itemType='%s' WHERE intent='%s' AND container='%s'",
						replaceUri4, replaceTitle4, 1, shortcut4Uri, String.valueOf(-101));
		// The statements run in order; an exception in one skips the ones after it, and earlier
		// updates stay applied.
		try {
			db.execSQL(sql1);
			db.execSQL(sql2);
			db.execSQL(sql3);
			db.execSQL(sql4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes rows of itemType 10000 whose iconPackage differs from the ThemeStorage context's
	 * package; under SQL rules a row with a NULL iconPackage does not match "<>" and is kept.
	 */
	public static void deleteThemeShortcuts(SQLiteDatabase db) {
		try {
			final int itemType = 10000;
			final String selectWhere = "itemType='" + itemType + "' AND "
					+ "iconPackage" + "<>'" + ThemeStorage.getContext().getPackageName() + "'";
			db.delete(LauncherProvider.favoritesTable, selectWhere, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing "main_dock_style" value defaults to 5, so an unset preference counts as the
	 * classic style.
	 */
	private static boolean isClassicDockStyle(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		if (preferences != null) {
			int dockStyle = preferences.getInt("main_dock_style", 5);
			if (dockStyle == 5) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 统计桌面上的项: 0 为单格大小的项, 1 为小部件, 2 为其余非小部件的项
	 */
	public static int countFavoritesInDock(SQLiteDatabase db, int type) {
		// Counts rows with container -100 only. Type 0 matches rows whose width and height equal
		// the 1x1 item size, type 1 matches itemType 4, type 2 matches rows of another size that
		// are not type 4, and any other type counts every such row.
		Cursor c = null;
		int count = 0;
		try {

			String sql = "select count(*) from " + LauncherProvider.favoritesTable
					 + " where container ='-100'";

			int[] appSize = CellLayoutConfig.getItemSize(1, 1, null);
			switch (type) {
				case 0:
					// Type 0 compares size only, so a type 4 row with the 1x1 size is counted here
					// as well.
					sql += " and width=" + appSize[0]
							+ " and height =" + appSize[1];
					break;
				case 1:
					sql += " and itemType = '4'";
					break;
				case 2:
					sql += " and (width !=" + appSize[0]
							+ " or height !=" + appSize[1] + ")";
					sql += " and itemType != '4'";
					break;
				default:
					break;
			}
			c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				count = c.getInt(0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	/**
	 * Writes one dock row of itemType 2012 at pixel position (cellX, 0) of the dock layout;
	 * exceptions are logged and the row is missing.
	 */
	private static void insertDockShortcut(Context context, final SQLiteDatabase db,
			int cellX, final String title, final String intentStr, int screen){
		try {
			ContentValues values = new ContentValues();
			values.put("container", -101);
			values.put("screen", screen);
			int[] position = DockLayoutUtils.getCellPosition(cellX, 0);
			int[] size = DockLayoutUtils.getItemSize(1, 1);
			values.put("width", size[0]);
			values.put("height", size[1]);
			values.put("x", position[0]);
			values.put("y", position[1]);
			values.put("title", title);

			values.put("intent", intentStr);
			values.put("itemType", 2012);
			db.insert(LauncherProvider.favoritesTable, null, values);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts five theme shortcuts into dock slots 0 to 4 on screen 0, then adds the tool items on
	 * screen 2.
	 */
	public static void insertSystemItems(Context context, SQLiteDatabase db) {
		Resources r = context.getResources();
		int[] shortcutTextIds = new int[]{R.string.rec_system_st, R.string.rec_system_ms,
				R.string.screen_lock, R.string.rec_system_sv, R.string.rec_system_as};
		for (int i = 0; i < shortcutTextIds.length; i++) {
			// The item is looked up by its localized title, so its intent, type and icon depend on
			// the title string matching.
			ShortcutInfo2 info = ShortcutHelper.createThemeShortcutItem(
					context, context.getString(shortcutTextIds[i]));
			ContentValues values = new ContentValues();
			int[] postion = DockLayoutUtils.getCellPosition(i, 0);
			int[] size = DockLayoutUtils.getItemSize(1, 1);
			values.put("width", size[0]);
			values.put("height", size[1]);
			values.put("x", postion[0]);
			values.put("y", postion[1]);
			values.put("screen", 0);
			values.put("container", -101);
			values.put("title", r.getString(shortcutTextIds[i]));
			// A missing intent is stored as null rather than skipping the row.
			values.put("intent", info.intent != null ? info.intent.toUri(0) : null);
			values.put("itemType", info.itemType);

			values.put("iconType", 0);
			if (info.iconResource != null) {
				values.put("iconPackage", info.iconResource.packageName);
				values.put("iconResource", info.iconResource.resourceName);
			}
			db.insert(LauncherProvider.favoritesTable, null, values);
		}

		insertToolItems(context, db);
	}

	/**
	 * Fills dock screen 2: three fixed 2012 shortcuts in slots 0, 1 and 2, then the My Shop theme
	 * shortcut in slot 3.
	 */
	public static void insertToolItems(Context context, SQLiteDatabase db) {
		String title2 = context.getText(
				R.string.shortcut_name_theme_shop).toString();
		String intent2 = "#Intent;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.shop.MyThemeCenterMain;end";
		insertDockShortcut(context, db, 0, title2, intent2, 2);

		String title = context.getText(
				R.string.shortcut_name_my_cleaner).toString();
		String intent = "#Intent;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity;end";
		insertDockShortcut(context, db, 1, title, intent, 2);

		String title4 = context.getText(
				R.string.rec_folder_app_manager).toString();
		String intent4 = "#Intent;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.myphone.appmanager.AppManagerMainActivity;end";
		insertDockShortcut(context, db, 2, title4, intent4, 2);

		int shortcutTextId = R.string.rec_my_shop;

		String shopTitle = context.getString(shortcutTextId);
		// Unlike the three slots above, this entry takes its intent, type and icon from the theme
		// shortcut item found by title.
		ShortcutInfo2 info = ShortcutHelper.createThemeShortcutItem(
				context, shopTitle);
		ContentValues values = new ContentValues();
		int[] postion = DockLayoutUtils.getCellPosition(3, 0);
		int[] size = DockLayoutUtils.getItemSize(1, 1);
		values.put("width", size[0]);
		values.put("height", size[1]);
		values.put("x", postion[0]);
		values.put("y", postion[1]);
		values.put("screen", 2);
		values.put("container", -101);
		values.put("title", shopTitle);
		values.put("intent", info.intent != null ? info.intent.toUri(0) : null);
		values.put("itemType", info.itemType);

		values.put("iconType", 0);
		if (info.iconResource != null) {
			values.put("iconPackage", info.iconResource.packageName);
			values.put("iconResource", info.iconResource.resourceName);
		}
		db.insert(LauncherProvider.favoritesTable, null, values);
	}

	public static void insertFolderItem(String tag, Context context, SQLiteDatabase db, ContentValues values, TypedArray a) {
		// Index 9 holds the folder kind; only the two recent-apps kinds insert a row, and any
		// other value inserts nothing although itemType 5 is already put into the caller's values.
		final String folderType = a.getString(9);
		if (!StringUtils.isEmpty(folderType)) {
			values.put("itemType", 5);
			if ("folder_recent_installed".equals(folderType)) {
				values.put("title", context.getText(R.string.folder_recent_installed_title).toString());
				// The live folder type constant stored in iconType tells the two folder kinds
				// apart.
				values.put("iconType", LiveFolderInfo.TYPE_LATEST_INSTALL);
				db.insert(LauncherProvider.favoritesTable, null, values);
			} else if ("folder_recent_running".equals(folderType)) {
				values.put("title", context.getText(R.string.folder_recent_running_title).toString());
				values.put("iconType", LiveFolderInfo.TYPE_OFTEN_USED);
				db.insert(LauncherProvider.favoritesTable, null, values);
			}
		}
	}

	/**
	 * Index 9 holds either a "package|class" key or an intent URI, and indexes 10 and 11 give an
	 * optional icon package and resource. Returns false when index 9 is empty or when the icon
	 * path rejects the URI, and true otherwise.
	 */
	public static boolean insertShortcutItem(Context context, SQLiteDatabase db, ContentValues values, TypedArray a) {
		boolean inserted = false;
		final String pkgCls = a.getString(9);
		if (!StringUtils.isEmpty(pkgCls)) {
			String pkg = a.getString(10);
			String res = a.getString(11);
			// With both icon fields set, index 9 is treated as a URI and the row gets an explicit
			// icon.
			if (!StringUtils.isEmpty(pkg) && !StringUtils.isEmpty(res)) {//带有图标资源
				inserted = insertShortcutWithIntent(context, db, values, a);
			} else {
				ComponentName cn = ThemeComponentResolver.getInstance().resolveComponent(pkgCls);
				Intent intent = null;
				// A key the resolver cannot map but which parses as an intent URI is a custom
				// action; its title comes from the resource at index 8.
				if (cn == null && ThemeComponentResolver.isIntentUri(pkgCls)) {//自定义的action
					try {
						intent = Intent.parseUri(pkgCls, 0);
						values.put("title", context.getResources().getString(a.getResourceId(8, 0)));
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				} else {
					intent = AppLauncherUtils.createLauncherIntent(cn);
				}
				if (cn != null && cn.getPackageName().equals("com.qihoo360.contacts")
						&& cn.getClassName().equals("com.qihoo360.contacts.ui.mainscreen.MainTabBase")) {

					if (pkgCls.equals("com.android.contacts|com.android.contacts.dialtactsactivity")) {
						intent.setAction(Intent.ACTION_DIAL);

					} else if (pkgCls.equals("com.android.mms|com.android.mms.ui.conversationlist")) {
						intent.setAction(Intent.ACTION_MAIN);
						intent.setData(Uri.parse("content://mms-sms/"));

					}else if (pkgCls.equals("com.android.contacts|com.android.contacts.dialtactscontactsentryactivity")) {
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("content://com.android.contacts/contacts"));
					}
				}
				inserted = insertIntentItem(intent, db, values);
			}
		}
		return inserted;
	}

	/**
	 * Reads icon resource id (7), title resource id (8), URI (9), and icon package and name (10,
	 * 11), and writes a dock row. Returns false only when the URI cannot be parsed.
	 */
	private static boolean insertShortcutWithIntent(Context context,
			SQLiteDatabase db, ContentValues values, TypedArray a) {
		final Resources r = context.getResources();

		final int iconResId = a.getResourceId(7, 0);
		final String iconPkg = a.getString(10);
		final String iconName = a.getString(11);
		final int titleResId = a.getResourceId(8, 0);

		Intent intent;
		String uri = null;
		try {
			uri = a.getString(9);
			intent = Intent.parseUri(uri, 0);
		} catch (URISyntaxException e) {
			Log.w("LauncherProviderHelper", "Shortcut has malformed uri: " + uri);
			return false;
		}

		// setFlags replaces any flags carried by the URI with just FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		values.put("intent", intent.toUri(0));
		values.put("title", r.getString(titleResId));
		values.put("container", -101);

		// The drawer action gets 2026, an intent with no component gets 2015, and an explicit
		// component gets 1.
		if ("com.nd.android.pandahome.OPEN_DRAWER".equals(intent.getAction())) {
			values.put("itemType", 2026);
		} else if (intent.getComponent() == null) {
			values.put("itemType", 2015);
		} else {
			values.put("itemType", 1);
		}

		values.put("iconType", 0);
		values.put("iconPackage", iconPkg);
		values.put("iconResource", iconName);
		// A nonzero icon resource switches iconType to 1 and stores the rendered PNG bytes
		// alongside the named icon fields.
		if (iconResId != 0) {
			values.put("iconType", 1);
			Drawable drawable = r.getDrawable(iconResId);
			Bitmap bitmap = BitmapUtils.drawToBackgroundSize(drawable, context);
			if (bitmap != null) {
				values.put("icon", BitmapUtils.toPngBytes(bitmap));
			}
		}
		db.insert(LauncherProvider.favoritesTable, null, values);
		return true;
	}

	/**
	 * Stores the intent as a type 1 dock row; it returns true without checking the insert result.
	 */
	private static boolean insertIntentItem(Intent intent, SQLiteDatabase db, ContentValues values) {
		values.put("intent", intent.toUri(0));
		values.put("container", -101);
		values.put("itemType", 1);
		db.insert(LauncherProvider.favoritesTable, null, values);
		return true;
	}

	public static void insertThemeShortcut(Context context, final SQLiteDatabase db, ContentValues values, TypedArray a) {
		 // Index 9 is resolved through the theme resolver and stored as a launcher intent; other
		 // columns come from the caller's values.
		 values.put("intent",
				  AppLauncherUtils.createLauncherIntent(ThemeComponentResolver.getInstance().resolveComponent(a.getString(9))).toUri(0));
		 db.insert(LauncherProvider.favoritesTable, null, values);
	}

	/**
	 * A launcher shortcut named by its title (index 8), with the action and icon of that title.
	 */
	public static void insertThemeShortcutItem(Context context, SQLiteDatabase db, ContentValues values, TypedArray a) {
		// Title, intent, type and icon are all taken from the item found by the title at index 8,
		// overwriting those columns in the caller's values.
		ShortcutInfo2 info = ShortcutHelper.createThemeShortcutItem(context, context.getString(a.getResourceId(8, 0)));
		values.put("title", info.title.toString());
		values.put("intent", info.intent.toUri(0));
		values.put("itemType", info.itemType);
		values.put("iconType", 0);
		values.put("iconPackage", info.iconResource.packageName);
		values.put("iconResource", info.iconResource.resourceName);
		db.insert(LauncherProvider.favoritesTable, null, values);
	}

	/**
	 * Writes pixel position and pixel size for a cell and span; unlike putCellValues it stores no
	 * cellX, cellY or span columns.
	 */
	public static void putBoundsValues(ContentValues values, int cellX, int cellY,
			int spanX, int spanY) {
		int[] position = CellLayoutConfig.getCellPixelPosition(cellX, cellY);
		int[] size = CellLayoutConfig.getItemSize(spanX, spanY, null);
		values.put("x", position[0]);
		values.put("y", position[1]);
		values.put("width", size[0]);
		values.put("height", size[1]);
	}

}
