/*
 * Built-in launcher widgets are identified by a numeric item type, and these static helpers turn
 * that type into grid spans, inflated views, dialog choices and favorites-table rows. A type
 * arrives from a drawer widget key (resolveWidgetSpan), from a layout name stored on a
 * CustomShortcutInfo (createCustomWidgetView) or from a row of the add-widget dialog.
 * createWidgetInfo then supplies the span and createWidgetView the view. Spans live in two
 * separate switches, in createWidgetInfo and in resolveWidgetSpan, so a new type needs an entry in
 * both and in createWidgetView.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import com.nd.hilauncherdev.core.widget.PandaWidgetViewContainer;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.DrawerToggler;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.e.WidgetLifecycle;
import com.nd.hilauncherdev.menu.personal.assist.PhoneCallActivity;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;
import com.nd.hilauncherdev.widget.baidu.WidgetView;
import com.nd.hilauncherdev.widget.common.LauncherEventListener;
import com.nd.hilauncherdev.widget.imagebrowse.ImageBrowseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherWidgetHelper {

	/**
	 * Like every inflater here, this inflates with a null parent, so the XML root's layout_*
	 * attributes are not applied until the view is placed in a layout. The view is tagged with its
	 * AppWidgetInfo so the item can be read back with getTag.
	 */
	private static View inflateMemoryCleanView(Context launcher, AppWidgetInfo appWidgetInfo) {
		View cleaner = LayoutInflater.from(launcher).inflate(R.layout.memory_clean, null);
		cleaner.setTag(appWidgetInfo);
		return cleaner;
	}

	/**
	 * Only the keys "widget_contact_1x1" and "widget_check_points" produce a view; any other key
	 * returns null.
	 */
	public static View createWidgetFromDrawerItem(Launcher launcher, WidgetItem aItem) {
		View newView = null;
		if ("widget_contact_1x1".equals(aItem.getWidgetKey())) {
			newView = addContactShortcut(launcher, aItem);

			// The new contact shortcut is stored in launcher.clickedView before the contact picker
			// is started with request code 11003. The picked contact comes back later through the
			// activity result, not from this call.
			launcher.clickedView = newView;
			Intent contactsShortCutIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			ActivityUtils.startActivityForResultSafely(launcher, contactsShortCutIntent, 11003);
		} else if ("widget_check_points".equals(aItem.getWidgetKey())) {
			newView = createCheckPointShortcut(launcher, aItem);
		}

		return newView;
	}

	/**
	 * Builds an icon view titled with the contact-shortcut string and an empty intent. It copies
	 * the id, span, cell and size from the drawer item and takes the screen from the workspace's
	 * current screen.
	 */
	private static View addContactShortcut(Launcher launcher, ItemInfo aItem) {

		// If the workspace has no child at the current screen index, screen 0's layout becomes the
		// parent passed to createIconView.
		ViewGroup targetLayout = (ViewGroup) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
		if (targetLayout == null) {
			targetLayout = (ViewGroup) launcher.workspace.getChildAt(0);
		}

		// 设置参数，添加到item的单元格里
		ShortcutInfo2 shortcutInfo = new ShortcutInfo2();
		shortcutInfo.itemId = aItem.itemId;
		shortcutInfo.title = ThemeStorage.getThemeContextOrDefault().getString(R.string.contact_shortcut_name);
		shortcutInfo.intent = new Intent();
		shortcutInfo.itemType = 1;
		shortcutInfo.showLabel = true;
		shortcutInfo.spanX = aItem.spanX;
		shortcutInfo.spanY = aItem.spanY;
		shortcutInfo.x = aItem.x;
		shortcutInfo.y = aItem.y;
		shortcutInfo.width = aItem.width;
		shortcutInfo.height = aItem.height;
		shortcutInfo.screen = launcher.workspace.getCurrentScreen();
		return launcher.createIconView(shortcutInfo.title, shortcutInfo, targetLayout);
	}

	private static View inflateImageBrowseView(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		ImageBrowseView imageBrowse = (ImageBrowseView) LayoutInflater.from(launcher).inflate(R.layout.image_browse_widget, null);
		imageBrowse.setTag(appWidgetInfo);
		return imageBrowse;
	}

	/**
	 * Dispatches on itemType alone, and several codes share one layout. A code with no case here,
	 * such as 2182, returns null.
	 */
	public static View createWidgetView(AppWidgetInfo appWidgetInfo, Launcher launcher) {
		View view = null;
		switch (appWidgetInfo.itemType) {
			// 时钟类Widget
			case 1000:
				view = inflateAnalogClockView(launcher, appWidgetInfo);
				break;

			// 切换开关类Widget
			case 1007:
			case 1008:
			case 1009:
				view = inflateToggleView(launcher, appWidgetInfo);
				break;

			// Codes 1012 and 10000 are built by WidgetViewFactory instead of by one of this
			// class's inflaters.
			case 1012:
			case 10000:
				view = WidgetViewFactory.createView(launcher, appWidgetInfo);
				break;

			case 2018:
				view = inflateMemoryCleanView(launcher, appWidgetInfo);
				break;
			case 2019:
				view = inflatePowerWidgetView(launcher, appWidgetInfo);
				break;
			case 2020:
				view = inflateBaiduWidgetView(launcher, appWidgetInfo);
				break;
			case 2021:
				view = inflatePowerWidget4x2View(launcher, appWidgetInfo);
				break;
			case 2022:
				view = inflateTaobaoWidgetView(launcher, appWidgetInfo);
				break;
			case 2024:
				view = inflateMemoryClean1x1View(launcher, appWidgetInfo);
				break;
			case 2025:
				view = inflateWallpaper1x1View(launcher, appWidgetInfo);
				break;
			case 2027:
				view = inflateH7n9View(launcher, appWidgetInfo);
				break;
			case 2028:
				view = inflateFlowView(launcher, appWidgetInfo);
				break;
			// The calendar codes pair up by view: 2031 and 2133 inflate the 4x5 layout, 2032 and
			// 2131 the 4x4, and 2033 and 2132 the 3x3.
			case 2031:
			case 2133:
				view = inflateCalendar4x5View(launcher, appWidgetInfo);
				break;
			case 2032:
			case 2131:
				view = inflateCalendar4x4View(launcher, appWidgetInfo);
				break;
			case 2033:
			case 2132:
				view = inflateCalendar3x3View(launcher, appWidgetInfo);
				break;
			case 2034:
			case 2236:
				view = inflateMusicPlayer4x5View(launcher, appWidgetInfo);
				break;
			// All four image-browse codes inflate the same layout whatever their span.
			case 2081:
			case 2083:
			case 2181:
			case 2183:
				view = inflateImageBrowseView(launcher, appWidgetInfo);
				break;
			case 2234:
				view = inflateMusicPlayer4x3View(launcher, appWidgetInfo);
				break;
			case 2235:
				view = inflateMusicPlayer3x2View(launcher, appWidgetInfo);
				break;
		}

		return view;
	}

	/**
	 * Builds the two-row list for the add-widget dialog: row 0 is feedback and row 1 is memory
	 * clean, both using the same drawer text icon. AddWidgetDialogListener receives this row
	 * position as its index. Reordering the add calls therefore changes which item type each tap
	 * produces.
	 */
	private static BaseAdapter createWidgetChoiceAdapter(Context ctx) {
		Resources res = ctx.getResources();
		Map<String, Object> itemFeedBack = new HashMap<String, Object>(2);
		itemFeedBack.put("title", res.getString(R.string.name_opinion_feedback));
		itemFeedBack.put("icon", R.drawable.ic_drawer_text);

		Map<String, Object> itemMemoryClean = new HashMap<String, Object>(2);
		itemMemoryClean.put("title", res.getString(R.string.name_app_memory_clean));
		itemMemoryClean.put("icon", R.drawable.ic_drawer_text);

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>(5);
		listItems.add(itemFeedBack);
		listItems.add(itemMemoryClean);

		// "title" fills R.id.title and "icon" fills R.id.icon, matched by position in the two
		// arrays.
		return new SimpleAdapter(ctx, listItems, R.layout.list_widget_item, new String[] { "title", "icon" }, new int[] { R.id.title, R.id.icon });
	}

	/**
	 * Returns an AppWidgetInfo holding only itemType and spans, or null for any type not listed.
	 * For example, 2021 gives spanX 4 and spanY 2, and 2133 gives 5 by 4.
	 */
	public static AppWidgetInfo createWidgetInfo(int itemType) {
		AppWidgetInfo appWidgetInfo = null;
		switch (itemType) {
			// 意见反馈类Widget
			case 1011:
				// 1011 shares the 4x1 helper with 1008 and the 2019 group, so all of them get
				// spanX 4, spanY 1.
				appWidgetInfo = createWidgetInfoSpan4x1(itemType);
				break;

			// 切换开关类Widget
			case 1007:
				appWidgetInfo = createWidgetInfoSpan3x1(itemType);
				break;
			case 1008:
				appWidgetInfo = createWidgetInfoSpan4x1(itemType);
				break;
			case 1009:
				appWidgetInfo = createWidgetInfoSpan5x1(itemType);
				break;

			// 时钟类Widget
			case 1000:
				appWidgetInfo = createWidgetInfoSpan2x2(itemType);
				break;
			case 2018:
				appWidgetInfo = createWidgetInfoSpan2x1(itemType);
				break;
			case 2024:
			case 2025:
				appWidgetInfo = createWidgetInfoSpan1x1(itemType);
				break;
			case 2019:
			case 2020:
			case 2022:
			case 2028:
				appWidgetInfo = createWidgetInfoSpan4x1(itemType);
				break;
			case 2021:
			case 2027:
				appWidgetInfo = createWidgetInfoSpan4x2(itemType);
				break;
			case 2014:
				appWidgetInfo = createWidgetInfoSpan4x4(itemType);
				break;
			case 2033:
				appWidgetInfo = createWidgetInfoSpan3x3(itemType);
				break;
			case 2031:
			case 2034:
			case 2182:
				appWidgetInfo = createWidgetInfoSpan5x4Alt(itemType);
				break;
			case 2032:
			case 2081:
				appWidgetInfo = createWidgetInfoSpan4x3Alt(itemType);
				break;

			case 2083:
			case 2131:
			case 2234:
				appWidgetInfo = createWidgetInfoSpan4x3(itemType);
				break;
			case 2132:
			case 2181:
			case 2235:
				appWidgetInfo = createWidgetInfoSpan3x2(itemType);
				break;
			case 2133:
			case 2183:
			case 2236:
				appWidgetInfo = createWidgetInfoSpan5x4(itemType);
				break;
			default:
				break;
		}
		return appWidgetInfo;
	}

	/**
	 * Maps a known third-party widget package to a fixed display name. An empty name or an unknown
	 * package gives "".
	 */
	public static String getWidgetTitle(String packageName) {

		if (StringUtils.isEmpty(packageName))
			return "";
		if ("com.zdworks.android.zdclock".equals(packageName)) {
			return "正点闹钟";
		} else if ("com.nd.android.widget.pandahome.weibo".equals(packageName)) {
			return "91微博小助手";
		} else if ("com.sds.android.ttpod".equals(packageName)) {
			return "天天动听";
		} else if ("com.yoka.magazine".equals(packageName)) {
			return "杂志gogogo";
		} else if ("com.nd.weather.widget".equals(packageName)) {
			return "91黄历天气";
		} else if ("com.netease.newsreader.activity".equals(packageName)) {
			return "网易新闻";
		} else if ("com.example.widgetfornine".equals(packageName)) {
			return "搜狐新闻";
		} else if ("com.wcc".equals(packageName)) {
			return "我查查";
		} else if ("com.douguo.recipewidget".equals(packageName)) {
			return "豆果美食";
		} else if ("dopool.player".equals(packageName)) {
			return "手机电视";
		}
		return "";
	}

	/**
	 * Deletes matching rows from the favorites table. The weather package matches rows whose
	 * iconResource starts with weather_widget_panda_. Every other value, including null, matches
	 * rows whose iconPackage is the clock package. An exception is logged and swallowed, so the
	 * caller cannot tell a failed delete from a successful one.
	 */
	public static void deleteWidgetRows(SQLiteDatabase sqlHelper, String packageName) {
		try {
			String where = "iconPackage='com.zdworks.android.zdclock'";
			if ("com.nd.weather.widget".equals(packageName)) {
				where = "iconResource like 'weather_widget_panda_%'";
			}
			sqlHelper.delete(LauncherProvider.favoritesTable, where, null);
		} catch (Exception e) {
			Log.e("LauncherWidgetHelper", e.toString());
		}
	}

	/**
	 * Shows the dialog built from createWidgetChoiceAdapter; each tap is handled by
	 * AddWidgetDialogListener using the tapped row's index.
	 */
	public static void showAddWidgetDialog(Launcher launcher) {
		BaseAdapter adapter = createWidgetChoiceAdapter(launcher);
		AlertDialog.Builder d = new AlertDialog.Builder(launcher);
		d.setTitle(R.string.add_widget);
		d.setAdapter(adapter, new AddWidgetDialogListener(launcher));
		d.show();
	}

	/**
	 * Each createWidgetInfoSpan helper sets only itemType, spanX and spanY. The 4x3 and 5x4 Alt
	 * variants give the same spans as their plain counterparts.
	 */
	private static AppWidgetInfo createWidgetInfoSpan1x1(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 1;
		widgetInfo.spanY = 1;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan2x2(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 2;
		widgetInfo.spanY = 2;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan3x3(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 3;
		widgetInfo.spanY = 3;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan3x2(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 3;
		widgetInfo.spanY = 2;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan4x1(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 4;
		widgetInfo.spanY = 1;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan2x1(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 2;
		widgetInfo.spanY = 1;
		return widgetInfo;
	}
	private static AppWidgetInfo createWidgetInfoSpan3x1(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 3;
		widgetInfo.spanY = 1;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan4x2(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 4;
		widgetInfo.spanY = 2;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan4x3(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 4;
		widgetInfo.spanY = 3;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan4x3Alt(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 4;
		widgetInfo.spanY = 3;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan5x1(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 5;
		widgetInfo.spanY = 1;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan4x4(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 4;
		widgetInfo.spanY = 4;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan5x4(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 5;
		widgetInfo.spanY = 4;
		return widgetInfo;
	}

	private static AppWidgetInfo createWidgetInfoSpan5x4Alt(int type) {
		AppWidgetInfo widgetInfo = new AppWidgetInfo();
		widgetInfo.itemType = type;
		widgetInfo.spanX = 5;
		widgetInfo.spanY = 4;
		return widgetInfo;
	}

	/**
	 * Returns at once when launcher or itemInfo is null. It does nothing for items that are
	 * neither CustomShortcutInfo nor AppWidgetInfo.
	 */
	public static void removeWidget(Launcher launcher, ItemInfo itemInfo, View view) {
		if (launcher == null || itemInfo == null)
			return;

		// CustomShortcutInfo is tested first. Its widget is told of its destruction through
		// WidgetLifecycle, using the inner view of a PandaWidgetViewContainer and the item's
		// appWidgetId, and no id is released in the app widget host.
		if (itemInfo instanceof CustomShortcutInfo) {
			CustomShortcutInfo customInfo = (CustomShortcutInfo) itemInfo;
			if (view != null && (view instanceof PandaWidgetViewContainer)) {
				View conteliner = ((PandaWidgetViewContainer) view).getWidgetView();
				WidgetLifecycle.notifyOnDestroy(conteliner, customInfo.appWidgetId);
			}
			launcher.clearWidgetView((AppWidgetInfo) itemInfo);
		} else if (itemInfo instanceof AppWidgetInfo) {
			AppWidgetInfo appWidgetInfo = (AppWidgetInfo) itemInfo;
			// For a plain AppWidgetInfo, the id is freed in the app widget host when the launcher
			// has one. The view is cleared in either case.
			LauncherAppWidgetHost wigetHost = launcher.getAppWidgetHost();
			if (wigetHost != null) {
				wigetHost.deleteAppWidgetId(appWidgetInfo.appWidgetId);
			}
			launcher.clearWidgetView((AppWidgetInfo) itemInfo);
		}

	}

	/**
	 * Inserts values into the favorites table exactly as passed. The method reports true once
	 * insert has returned.
	 */
	public static boolean insertWidgetRow(SQLiteDatabase sqlHelper, ContentValues values, String widgetKey) {
		boolean result = false;

		sqlHelper.insert(LauncherProvider.favoritesTable, null, values);
		result = true;

		return result;
	}

	/**
	 * Looks up the item type for a drawer widget key, writes it into values under "itemType", and
	 * returns {spanX, spanY}. For example, "widget_power_4x2" stores 2021 and returns {4, 2}. An
	 * unknown key stores -1 and returns {0, 0}.
	 */
	public static int[] resolveWidgetSpan(ContentValues values, String widgetKey) {
		int[] spans = new int[2];
		int type = -1;
		if ("widget_feedback".equals(widgetKey)) {
			type = 1011;
		} else if ("widget_iconapp".equals(widgetKey)) {
			type = 2014;
		} else if ("widget_cleaner".equals(widgetKey)) {
			type = 2018;
		} else if ("widget_cleaner_1x1".equals(widgetKey)) {
			type = 2024;
		} else if ("widget_wallpaper_1x1".equals(widgetKey)) {
			type = 2025;
		} else if ("widget_power".equals(widgetKey)) {
			type = 2019;
		} else if ("widget_power_4x2".equals(widgetKey)) {
			type = 2021;
		} else if ("widget_baidu".equals(widgetKey) && !ChannelUtils.isChannelBlocked()) {
			type = 2020;
		} else if ("widget_taobao".equals(widgetKey)) {
			type = 2022;
		} else if ("widget_flow_4x1".equals(widgetKey)) {
			type = 2028;
		} else if ("widget_calendar_3x2".equals(widgetKey)) {
			type = 2132;
		} else if ("widget_calendar_4x3".equals(widgetKey)) {
			type = 2131;
		} else if ("widget_music_3x2".equals(widgetKey)) {
			type = 2235;
		} else if ("widget_music_4x3".equals(widgetKey)) {
			type = 2234;
		} else if ("widget_image_browse_3x2".equals(widgetKey)) {
			type = 2181;
		} else if ("widget_toggler_1x3".equals(widgetKey)) {
			type = 1007;
		} else if ("widget_toggler_1x4".equals(widgetKey)) {
			type = 1008;
		} else if ("widget_toggler_1x5".equals(widgetKey)) {
			type = 1009;
		} else if ("widget_image_browse_4x3".equals(widgetKey)) {
			type = 2083;
		} else if ("widget_music_5x4".equals(widgetKey)) {
			type = 2236;
		} else if ("widget_image_browse_5x4".equals(widgetKey)) {
			type = 2183;
		} else if ("widget_calendar_5x4".equals(widgetKey)) {
			type = 2133;
		}

		// Types 1011, 2014 and 2033 can reach this switch without a case and leave the span
		// at {0, 0}.
		values.put("itemType", type);
		// Since itemType was already written above, values carries the type even when no case
		// below sets a span.
		switch (type) {
			// 意见反馈类Widget
			case 1011:
				spans[0] = 4;
				spans[1] = 1;
				break;

			// 切换开关类Widget
			case 1007:
				spans[0] = 3;
				spans[1] = 1;
				break;
			case 1008:
				spans[0] = 4;
				spans[1] = 1;
				break;
			case 1009:
				spans[0] = 5;
				spans[1] = 1;
				break;

			// 时钟类Widget
			case 1000:
				spans[0] = 2;
				spans[1] = 2;
				break;
			case 2018:
				spans[0] = 2;
				spans[1] = 1;
				break;
			case 2024:
			case 2025:
				spans[0] = 1;
				spans[1] = 1;
				break;
			case 2019:
			case 2020:
			case 2022:
			case 2028:
				spans[0] = 4;
				spans[1] = 1;
				break;
			// 2021 is 4x2 here and in createWidgetInfo.
			case 2021:
			case 2027:
				spans[0] = 4;
				spans[1] = 2;
				break;
			case 2132:
			case 2181:
			case 2235:
				spans[0] = 3;
				spans[1] = 2;
				break;
			case 2032:
			case 2081:
			case 2083:
			case 2131:
			case 2234:
				spans[0] = 4;
				spans[1] = 3;
				break;
			case 2031:
			case 2034:
			case 2133:
			case 2183:
			case 2236:
				spans[0] = 5;
				spans[1] = 4;
				break;
		}

		return spans;
	}

	private static View inflateMemoryClean1x1View(Context context, AppWidgetInfo appWidgetInfo) {
		View memoryClean1x1 = LayoutInflater.from(context).inflate(R.layout.memory_clean_1x1, null);
		memoryClean1x1.setTag(appWidgetInfo);
		return memoryClean1x1;
	}

	/**
	 * Builds a labelled shortcut view whose intent starts PhoneCallActivity in a new task, with
	 * the extras isCalled, isCheckPoint and isAutoOpen all set to true. Like the contact shortcut,
	 * it copies id, span, cell and size from the drawer item and places it on the current screen.
	 */
	private static View createCheckPointShortcut(Launcher launcher, ItemInfo aItem) {
		// 拨号界面
		Intent intent = new Intent();
		intent.setClass(launcher, PhoneCallActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isCalled", true);
		intent.putExtra("isCheckPoint", true);
		intent.putExtra("isAutoOpen", true);//call自动打开

		ShortcutInfo2 shortcutInfo = new ShortcutInfo2();
		shortcutInfo.itemId = aItem.itemId;
		shortcutInfo.title = launcher.getResources().getString(R.string.check_point_name);
		shortcutInfo.intent = intent;
		shortcutInfo.itemType = 1;
		shortcutInfo.showLabel = true;
		shortcutInfo.spanX = aItem.spanX;
		shortcutInfo.spanY = aItem.spanY;
		shortcutInfo.x = aItem.x;
		shortcutInfo.y = aItem.y;
		shortcutInfo.width = aItem.width;
		shortcutInfo.height = aItem.height;
		shortcutInfo.screen = launcher.workspace.getCurrentScreen();
		// The icon is stored twice: as a decoded bitmap for drawing, and as a ShortcutIconResource
		// naming the package and drawable so the icon can be resolved again from the resource.
		shortcutInfo.icon = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.panda_checkpoint);
		shortcutInfo.iconResource = Intent.ShortcutIconResource.fromContext(launcher, R.drawable.panda_checkpoint);

		return launcher.createShortcutView(shortcutInfo);
	}

	private static View inflateCalendar4x4View(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		View calendar4x4View = LayoutInflater.from(launcher).inflate(R.layout.panda_calendar_widget_4x4, null);
		calendar4x4View.setTag(appWidgetInfo);
		return calendar4x4View;
	}

	/**
	 * For a CustomShortcutInfo, the layout name held in iconResource overwrites itemType on the
	 * passed object before the view is built. For example, "widget_calendar_layout_4x5" sets 2031,
	 * and createWidgetView then inflates the 4x5 calendar. An unknown name, or any other
	 * AppWidgetInfo, keeps its current itemType.
	 */
	public static View createCustomWidgetView(AppWidgetInfo appWidgetInfo, Launcher launcher) {
		// 根据布局名称确定Widget类型
		if (appWidgetInfo instanceof CustomShortcutInfo) {
			String layoutName = ((CustomShortcutInfo) appWidgetInfo).iconResource;
			if ("baidu_widget_view".equals(layoutName)) {
				appWidgetInfo.itemType = 2020;
			} else if ("widget_powerwidget_4x1".equals(layoutName)) {
				appWidgetInfo.itemType = 2019;
			} else if ("widget_powerwidget_4x2".equals(layoutName)) {
				appWidgetInfo.itemType = 2021;
			} else if ("widget_memory_clean_2x1".equals(layoutName)) {
				appWidgetInfo.itemType = 2018;
			} else if ("widget_wallpaper_1x1".equals(layoutName)) {
				appWidgetInfo.itemType = 2025;
			} else if ("widget_memory_clean_1x1".equals(layoutName)) {
				appWidgetInfo.itemType = 2024;
			} else if ("widget_analogclock".equals(layoutName)) {
				appWidgetInfo.itemType = 1000;
			} else if ("widget_taobao".equals(layoutName)) {
				appWidgetInfo.itemType = 2022;
			} else if ("widget_h7n9".equals(layoutName)) {
				appWidgetInfo.itemType = 2027;
			} else if ("flow_widget_view".equals(layoutName)) {
				appWidgetInfo.itemType = 2028;
			} else if ("widget_calendar_layout_4x5".equals(layoutName)) {
				appWidgetInfo.itemType = 2031;
			} else if ("widget_calendar_layout_4x4".equals(layoutName)) {
				appWidgetInfo.itemType = 2032;
			} else if ("widget_calendar_layout_3x3".equals(layoutName)) {
				appWidgetInfo.itemType = 2033;
			} else if ("widget_music_player_layout_4x5".equals(layoutName)) {
				appWidgetInfo.itemType = 2034;
			} else if ("widget_switch_view_1x3".equals(layoutName)) {
				appWidgetInfo.itemType = 1007;
			} else if ("widget_switch_view_1x4".equals(layoutName)) {
				appWidgetInfo.itemType = 1008;
			} else if ("widget_switch_view_1x5".equals(layoutName)) {
				appWidgetInfo.itemType = 1009;
			} else if ("widget_image_browse_layout_4x4".equals(layoutName)) {
				appWidgetInfo.itemType = 2081;
			} else if ("widget_image_browse_layout_4x3".equals(layoutName)) {
				appWidgetInfo.itemType = 2083;
			} else if ("widget_calendar_layout_4x3".equals(layoutName)) {
				appWidgetInfo.itemType = 2131;
			} else if ("widget_calendar_layout_3x2".equals(layoutName)) {
				appWidgetInfo.itemType = 2132;
			} else if ("widget_calendar_layout_5x4".equals(layoutName)) {
				appWidgetInfo.itemType = 2133;
			} else if ("widget_image_browse_layout_5x4".equals(layoutName)) {
				appWidgetInfo.itemType = 2183;
			} else if ("widget_image_browse_layout_3x2".equals(layoutName)) {
				appWidgetInfo.itemType = 2181;
			} else if ("widget_music_player_layout_5x4".equals(layoutName)) {
				appWidgetInfo.itemType = 2236;
			} else if ("widget_music_player_layout_3x2".equals(layoutName)) {
				appWidgetInfo.itemType = 2235;
			} else if ("widget_music_player_layout_4x3".equals(layoutName)) {
				appWidgetInfo.itemType = 2234;
			}
		}
		return createWidgetView(appWidgetInfo, launcher);
	}

	private static View inflateWallpaper1x1View(Context context, AppWidgetInfo appWidgetInfo) {
		View wallpaper1x1View = LayoutInflater.from(context).inflate(R.layout.wallpaper_widget_1x1, null);
		wallpaper1x1View.setTag(appWidgetInfo);
		return wallpaper1x1View;
	}

	private static View inflateCalendar3x3View(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		View calendar3x3View = LayoutInflater.from(launcher).inflate(R.layout.panda_calendar_widget_3x3, null);
		calendar3x3View.setTag(appWidgetInfo);
		return calendar3x3View;
	}

	private static View inflateAnalogClockView(Context context, AppWidgetInfo appWidgetInfo) {
		View analogClock = LayoutInflater.from(context).inflate(R.layout.analog_clock_widget, null);
		analogClock.setTag(appWidgetInfo);
		return analogClock;
	}

	private static View inflateCalendar4x5View(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		View calendar4x5View = LayoutInflater.from(launcher).inflate(R.layout.panda_calendar_widget_4x5, null);
		calendar4x5View.setTag(appWidgetInfo);
		return calendar4x5View;
	}

	private static View inflateToggleView(Context context, AppWidgetInfo appWidgetInfo) {
		View toggleView = LayoutInflater.from(context).inflate(R.layout.panda_toggle_view, null);
		toggleView.setTag(appWidgetInfo);
		return toggleView;
	}

	private static View inflateMusicPlayer4x3View(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		View musicView = LayoutInflater.from(launcher).inflate(R.layout.panda_music_widget_4x3, null);
		musicView.setTag(appWidgetInfo);
		return musicView;
	}

	private static View inflateH7n9View(Context context, AppWidgetInfo appWidgetInfo) {
		View analogClock = LayoutInflater.from(context).inflate(R.layout.panda_h7n9_widget_4x2, null);
		analogClock.setTag(appWidgetInfo);
		return analogClock;
	}

	private static View inflateMusicPlayer3x2View(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		View musicView = LayoutInflater.from(launcher).inflate(R.layout.panda_music_widget_3x2, null);
		musicView.setTag(appWidgetInfo);
		return musicView;
	}

	private static View inflateMusicPlayer4x5View(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		View musicView = LayoutInflater.from(launcher).inflate(R.layout.panda_music_widget_4x5, null);
		musicView.setTag(appWidgetInfo);
		return musicView;
	}

	private static View inflateFlowView(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		View flowView = LayoutInflater.from(launcher).inflate(R.layout.flow_widget_view, null);
		flowView.setTag(appWidgetInfo);
		return flowView;
	}

	private static View inflatePowerWidgetView(Launcher launcher, AppWidgetInfo appWidgetInfo) {

		View pandaPowerWidgetView = LayoutInflater.from(launcher).inflate(R.layout.panda_power_widget, null);
		pandaPowerWidgetView.setTag(appWidgetInfo);
		return pandaPowerWidgetView;
	}

	private static View inflatePowerWidget4x2View(Launcher launcher, AppWidgetInfo appWidgetInfo) {
		View pandaPowerWidget4x2View = LayoutInflater.from(launcher).inflate(R.layout.panda_power_widget_4x2, null);
		pandaPowerWidget4x2View.setTag(appWidgetInfo);
		return pandaPowerWidget4x2View;
	}

	/**
	 * The inflated root must be a WidgetView containing a MarqueeView with id
	 * mv_baidu_widget_center, since both are cast without checks. The marquee is registered with
	 * DrawerToggler and attached to the workspace before the view is returned.
	 */
	private static View inflateBaiduWidgetView(Launcher launcher, AppWidgetInfo appWidgetInfo){
		View baiduWidgetView = LayoutInflater.from(launcher).inflate(R.layout.panda_baidu_widget, null);
		((WidgetView)baiduWidgetView).setLauncher(launcher);
		MarqueeView mv = (MarqueeView)baiduWidgetView.findViewById(R.id.mv_baidu_widget_center);
		DrawerToggler.registerView(mv);
		mv.setWorkspace(launcher.workspace);
		mv.registerWithWorkspace();
		baiduWidgetView.setTag(appWidgetInfo);
		return baiduWidgetView;
	}

	private static View inflateTaobaoWidgetView(Launcher launcher,
			AppWidgetInfo appWidgetInfo) {
		View taobaoWidgetView = LayoutInflater.from(launcher).inflate(R.layout.panda_taobao_widget, null);
		taobaoWidgetView.setTag(appWidgetInfo);
		return taobaoWidgetView;
	}

	/**
     * 关联调用框架通知加载事件
     *
     * @param view  widget的View
     */
	public static void notifyWidgetAttached(Launcher launcher, ItemInfo appWidgetInfo, View view) {
		if (view == null) {
			return;
		}
        if (!(view instanceof LauncherEventListener)) {
            return;
        }
        if (appWidgetInfo.container == -100L) {
			((LauncherEventListener) view).onLauncherEvent(launcher, appWidgetInfo.screen);
			return;
		}
    }
}
