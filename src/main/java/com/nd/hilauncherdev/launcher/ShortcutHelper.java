/*
 * Creates and places quick-setting shortcut items and toggles the launcher settings behind them.
 * Titles are matched against localized string resources to find an icon resource id
 * (getShortcutIconResId) and an intent action (getActionForTitle), and getTitleForAction maps some
 * of those actions back to titles. The create methods combine these lookups into ShortcutInfo2
 * objects; addShortcutToWorkspace also saves the item and adds its view to the current screen.
 * Each toggle method reads a PersonalSettings value, writes it back, then updates views or shows a
 * toast.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 快速设置项功能列表
 * 
 */
public class ShortcutHelper {

	/**
	 * Builds a plain item with itemType 1 from a localized title. The icon id found for the title
	 * sets iconResource and the bitmap, and the title's action becomes the intent action. Example:
	 * a title equal to setting_drawer_title gets the setting_drawer icon and the action
	 * com.nd.android.pandahome.OPEN_DRAWER.
	 */
	public static ShortcutInfo2 createShortcutItem(Context context, String infoName) {
		Resources r = context.getResources();
		ShortcutInfo2 item = new ShortcutInfo2();
		item.customIcon = false;
		item.title = infoName;
		Drawable drawable = null;
		int resource = getShortcutIconResId(context, infoName);
		// -1 means the title matched no icon branch, and iconResource is then left unset.
		if (resource != -1) {
			item.iconResource = Intent.ShortcutIconResource.fromContext(context, resource);
		}

		int resourceId = getShortcutIconResId(context, infoName);
		if (resourceId != -1) {
			drawable = r.getDrawable(resourceId);
		}
		// With no match, drawable is still null here, and that null is what gets converted.
		item.icon = BitmapUtils.drawableToBitmap(drawable);
		item.itemType = 1;
		// A title with no action branch yields an empty action string, so the intent is created
		// with action "".
		item.intent = new Intent(getActionForTitle(context, infoName) + "");
		return item;
	}

	/**
	 * Creates a theme-type item whose title is package_name and places it on the workspace's
	 * current screen at the pixel point (x, y). It is saved through
	 * LauncherModel.addItemToDatabase, and its view is then added to that screen.
	 */
	public static ShortcutInfo2 addShortcutToWorkspace(Launcher launcher, int x, int y, String package_name) {

		Workspace workspace = launcher.getWorkspace();

		ShortcutInfo2 item = createThemeShortcutItem(launcher, package_name);
		final int screen = workspace.getCurrentScreen();
		// 放在桌面上
		item.container = -100L;
		// pixelToCell returns the cell column and row in elements 0 and 1; getItemSize, given a
		// 1x1 span, returns the width and height stored on the item.
		int[] xy = CellLayoutConfig.pixelToCell(x, y);
		int[] spc = CellLayoutConfig.getItemSize(1, 1, item);

		// The raw pixel coordinates are kept alongside the cell coordinates.
		item.x = x;
		item.y = y;
		item.cellX = xy[0];
		item.cellY = xy[1];
		item.width = spc[0];
		item.height = spc[1];

		item.screen = screen;
		// The item is written to the database before its view is created and placed; placement
		// uses whatever spanX and spanY the new item already carries.
		LauncherModel.addItemToDatabase(launcher, item, false);
		final View shortcutView = launcher.createShortcutView(item);
		workspace.addInScreen(shortcutView, screen, item.cellX, item.cellY, item.spanX, item.spanY);

		return item;
	}

	/**
	 * 获得屏幕模式显示的状态值
	 */
	public static CharSequence getToggleSummary(Resources rs, PersonalSettings mPersonal) {
		String label;
		String on = rs.getString(R.string.msg_on);
		String off = rs.getString(R.string.msg_off);
		// The on label is picked when isFeatureDisabled returns true and off otherwise, and it is
		// then formatted into msg_screen_togge_summary.
		label = mPersonal.isFeatureDisabled() ? on : off;
		return rs.getString(R.string.msg_screen_togge_summary, label);
	}

	/**
	 * 切换状态栏显示，并调整抽屉顶部留白
	 */
	public static void toggleStatusBar(Launcher launcher, PersonalSettings mPersonal) {
		// top stays 0 unless the status bar switch ends up on.
		int top = 0;
		DrawerMainView view = (DrawerMainView) launcher.getAppDrawer();
		// Flips the stored switch and the window's full-screen mode together. Example: a switch
		// that is off becomes on, full screen is set, and the drawer's top padding becomes
		// status_bar_height pixels; a switch that is on becomes off, with top padding 0.
		if (mPersonal.isStatusBarSwitchOn()) {
			mPersonal.setStatusBarSwitch(false);
			WindowUtils.setFullScreen(launcher, false);
		} else {
			mPersonal.setStatusBarSwitch(true);
			WindowUtils.setFullScreen(launcher, true);
			top = launcher.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
		}
		// Only the top padding changes: left, right and bottom are copied from the drawer's
		// current padding, and the sliding view is laid out again for the new space.
		view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
		view.getSlidingView().reLayout();
	}

	/**
	 * 按当前设置应用状态栏显示，并重新布局
	 */
	public static void applyStatusBarState(Launcher launcher, PersonalSettings mPersonal) {
		// Applies the stored switch without changing it, using the same mapping as
		// toggleStatusBar: on means full screen plus a top padding of status_bar_height, and off
		// means neither.
		int top = 0;
		DrawerMainView view = (DrawerMainView) launcher.getAppDrawer();
		if (mPersonal.isStatusBarSwitchOn()) {
			WindowUtils.setFullScreen(launcher, true);
			top = launcher.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
		} else {
			WindowUtils.setFullScreen(launcher, false);
		}
		view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
		view.getSlidingView().reLayout();
		// Unlike toggleStatusBar, this also asks the workspace layer and the drag layer to lay out
		// again.
		launcher.getWorkspaceLayer().requestLayout();
		launcher.dragLayer.requestLayout();
	}

	/**
	 * 切换屏幕模式
	 */
	public static void toggleScreenMode(Launcher launcher, PersonalSettings mPersonal) {
		// enabled is the opposite of isFeatureDisabled as it stands before the write.
		boolean enabled = !mPersonal.isFeatureDisabled();
		mPersonal.setScreenWallpaperRolling(enabled);
		// isFeatureDisabled is read again after setScreenWallpaperRolling, so the branch and the
		// toast follow the value as it stands after the setter.
		if (mPersonal.isFeatureDisabled()) {
			launcher.getWorkspace().enableScreenMode();
		} else {
			launcher.getWorkspace().disableScreenMode();
		}
		Toast.makeText(launcher, getToggleSummary(launcher.getResources(), mPersonal), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取其他设置项的状态值
	 */
	public static CharSequence getOtherToggleSummary(Resources rs, PersonalSettings mPersonal) {
		boolean on = mPersonal.isIconMaskEnabled();
		String label;
		label = on ? rs.getString(R.string.msg_on) : rs.getString(R.string.msg_off);
		return rs.getString(R.string.setting_icon_mask_title, label);
	}

	/**
	 * 切换其他设置状态
	 */
	public static void toggleOtherOption(Launcher launcher, PersonalSettings mPersonal) {
		// The icon mask flag is inverted, and the toast text is built after the write from the
		// summary for the current flag.
		boolean on = mPersonal.isIconMaskEnabled();
		mPersonal.setIconMaskSwitch(launcher, !on);
		Context context = launcher;
		Toast.makeText(context, getOtherToggleSummary(context.getResources(), mPersonal), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 切换Dock栏显示状态
	 */
	public static void toggleLauncherFlag(Launcher launcher, PersonalSettings mPersonal) {
		// enable holds the value before the flip: a dock that was on is hidden and one that was
		// off is shown.
		boolean enable = mPersonal.isDockSwitchOn();
		mPersonal.setDockSwitch(!enable);
		if (enable)
			launcher.dockbar.hideDockbar(true);
		else
			launcher.dockbar.showDockbar(true);
	}

	/**
	 * 切换到下一个屏幕特效并提示
	 */
	public static void cycleSettingValue(Launcher launcher, PersonalSettings mPersonal) {
		String effects[] = launcher.getResources().getStringArray(R.array.screen_effects_entries);
		// Advances to the next effect index and wraps to 0 past the end. Example: with 5 entries
		// and current index 4, (4 + 1) % 5 = 0 selects the first entry, whose text goes into the
		// toast. Needs a non-empty entries array, because with zero entries the modulo throws
		// ArithmeticException.
		int effectId = (mPersonal.getScreenEffects() + 1) % effects.length;
		mPersonal.setScreenEffects(effectId);
		Toast.makeText(launcher, launcher.getString(R.string.setting_transition_change_summary, effects[effectId]),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the drawable id for a localized quick-setting title, or -1 when no branch matches.
	 * Branches are checked in order against the strings of the current resource configuration, and
	 * the first exact, case-sensitive match wins. A null title matches nothing and gives -1.
	 */
	public static int getShortcutIconResId(Context context, String title) {
		int id = -1;
		Resources rs = context.getResources();
		if (rs.getString(R.string.setting_drawer_title).equals(title)) {
			id = R.drawable.setting_drawer;
		} else if (rs.getString(R.string.setting_item_notification_title).equals(title)) {
			id = R.drawable.setting_notification;
		} else if (rs.getString(R.string.setting_item_icon_mask_title).equals(title)) {
			id = R.drawable.setting_icon_mask;
		} else if (rs.getString(R.string.setting_item_settings_title).equals(title)) {
			id = R.drawable.setting_desktop_set;
		} else if (rs.getString(R.string.setting_item_screen_preview_title).equals(title)) {
			id = R.drawable.setting_screen_preview;
		} else if (rs.getString(R.string.setting_item_notification_bar_title).equals(title)) {
			id = R.drawable.setting_notification_center;
		} else if (rs.getString(R.string.setting_item_transition_title).equals(title)) {
			id = R.drawable.setting_screen_effect;
		} else if (rs.getString(R.string.setting_widget_offscreen_title).equals(title)) {
			id = R.drawable.offscreen_title_shortcut;

		} else if (rs.getString(R.string.setting_widget_flashlight_title).equals(title)) {
			id = R.drawable.flashlight;
		} else if (rs.getString(R.string.setting_drawer_myphone).equals(title)) {
			id = R.drawable.home_appinfo;
		} else if (rs.getString(R.string.setting_drawer_one_key_phone_need).equals(title)) {
			id = R.drawable.home_need;
		} else if (rs.getString(R.string.setting_drawer_one_key_phone_play).equals(title)) {
			id = R.drawable.home_play;
		} else if (rs.getString(R.string.setting_drawer_daily_fresh_news).equals(title)) {
			id = R.drawable.home_news;
		} else if (rs.getString(R.string.setting_drawer_app_store).equals(title)) {
			id = R.drawable.setting_toolbox;
		} else if (rs.getString(R.string.setting_drawer_wifi_onekey_switch).equals(title)) {
			id = R.drawable.notification_wifi;
		} else if (rs.getString(R.string.setting_item_automatic_switch_flow_title).equals(title)) {
			id = R.drawable.notification_data;
		}else if (rs.getString(R.string.setting_drawer_one_key_clean).equals(title)) {
			id = R.drawable.notification_clean;
		}  else if (rs.getString(R.string.setting_item_automatic_switch_profile_title).equals(title)) {
			id = R.drawable.notification_ring; 
		} else if (rs.getString(R.string.setting_hd_scene_setting_title).equals(title)) {
			// This drawable is also returned for icon_two_dimension_code_scan_name further down.
			id = R.drawable.icon_two_dimension_code_scan_normal; 
		} else if (rs.getString(R.string.setting_drawer_desktop_menu).equals(title)){
			id = R.drawable.ic_launcher_absapp;
		} else if (rs.getString(R.string.icon_two_dimension_code_scan_name).equals(title)){
			id = R.drawable.icon_two_dimension_code_scan_normal;
		} else if (rs.getString(R.string.action_prettify).equals(title)) {
			id = R.drawable.tab_menu_prettify_normal;
		} else if (rs.getString(R.string.setting_drawer_download_manager).equals(title)) {
			id = R.drawable.tab_menu_personalize_normal;
		}
		return id;
	}

	/**
	 * Like createShortcutItem, this version checks for -1. A title with no icon mapping leaves
	 * iconResource unset and passes a null drawable on to drawableToBitmap.
	 */
	public static ShortcutInfo2 createThemeShortcutItem(Context context, String infoName) {
		Resources r = context.getResources();
		ShortcutInfo2 item = new ShortcutInfo2();
		item.customIcon = false;
		item.title = infoName;

		int resId = getShortcutIconResId(context, infoName);
		if (resId != -1) {
			item.iconResource = Intent.ShortcutIconResource.fromContext(context, resId);
		}

		// 主题图标类型
		item.itemType = 2015;
		// The action is computed once here and drives both the icon choice and the intent.
		String action = getActionForTitle(context, infoName) + "";

		// Four actions take their bitmap from a named theme drawable through ThemeManager rather
		// than from the resource id. Example: a title equal to setting_drawer_app_store maps to
		// APP_STORE, so the bitmap comes from the theme drawable myphone_app_store while
		// iconResource still points to setting_toolbox.
		if ("com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(action)) {
			item.icon = BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("app_market_app_icon"));
		} else if ("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(action)) {
			item.icon = BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("app_market_app_icon_play"));
		} else if ("com.nd.android.pandahome.DAILY_FRESH_NEWS".equals(action)) {
			item.icon = BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("personal_compaign"));
		} else if ("com.nd.android.pandahome.APP_STORE".equals(action)) {
			item.icon = BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("myphone_app_store"));
		} else {
			item.icon = BitmapUtils.drawableToBitmap(resId != -1 ? r.getDrawable(resId) : null);
		}

		item.intent = new Intent(action);
		return item;
	}

	/**
	 * Builds a theme-type item from an action instead of a title, leaving icon and iconResource
	 * unset. The title comes from getTitleForAction, so an action with no branch there, such as
	 * DAILY_FRESH_NEWS, gets an empty title.
	 */
	public static ShortcutInfo2 createShortcutWithoutIcon(Context context, String action) {
		ShortcutInfo2 item = new ShortcutInfo2();
		item.customIcon = false;
		item.title = getTitleForAction(context, action);
		// 主题图标类型
		item.itemType = 2015;
		item.intent = new Intent(action);
		return item;
	}

	/**
	 * Maps a localized title to an intent action string by ordered exact comparison and returns ""
	 * when nothing matches. Example: a title equal to setting_item_transition_title yields
	 * com.nd.android.pandahome.TRANSITION_EFFECT. Some titles here get an action but no icon from
	 * getShortcutIconResId, such as setting_item_dock_title, so the create methods give them a
	 * null drawable.
	 */
	private static String getActionForTitle(Context context, String infoName) {
		String action = "";
		Resources rs = context.getResources();
		if (rs.getString(R.string.setting_drawer_title).equals(infoName)) {
			action = "com.nd.android.pandahome.OPEN_DRAWER";
		} else if (rs.getString(R.string.setting_item_notification_title).equals(infoName)) {
			action = "com.nd.android.pandahome.NOTIFICATION_SWITCH";
		} else if (rs.getString(R.string.setting_item_screen_title).equals(infoName)) {
			action = "com.nd.android.pandahome.WALLPAPER_SCROLLING_SWITCH";
		} else if (rs.getString(R.string.setting_item_transition_title).equals(infoName)) {
			action = "com.nd.android.pandahome.TRANSITION_EFFECT";
		} else if (rs.getString(R.string.setting_item_dock_title).equals(infoName)) {
			action = "com.nd.android.pandahome.DOCK_SWITCH";
		} else if (rs.getString(R.string.setting_item_icon_mask_title).equals(infoName)) {
			action = "com.nd.android.pandahome.ICON_MASK_SWITCH";
		} else if (rs.getString(R.string.setting_item_settings_title).equals(infoName)) {
			action = "com.nd.android.pandahome.HOME_SETTINGS";
		} else if (rs.getString(R.string.setting_item_screen_preview_title).equals(infoName)) {
			action = "com.nd.android.pandahome.SCREEN_PREVIEW";
		} else if (rs.getString(R.string.setting_item_notification_bar_title).equals(infoName)) {
			action = "com.nd.android.pandahome.NOTIFICATION_BAR";
		} else if (rs.getString(R.string.setting_drawer_myphone).equals(infoName)) {
			action = "com.nd.android.pandahome.DRAWER_MYPHONE";
		} else if (rs.getString(R.string.setting_widget_offscreen_title).equals(infoName)) {
			action = "com.nd.android.pandahome.SETTING_WIDGET_OFFSCREEN";
		} else if (rs.getString(R.string.setting_widget_flashlight_title).equals(infoName)) {
			action = "com.nd.android.pandahome.SETTING_WIDGET_FLASHLIGHT";
		} else if (rs.getString(R.string.setting_drawer_one_key_phone_need).equals(infoName)) {
			action = "com.nd.android.pandahome.ONE_KEY_PHONE_NEED";
		} else if (rs.getString(R.string.setting_drawer_one_key_phone_play).equals(infoName)) {
			action = "com.nd.android.pandahome.ONE_KEY_PHONE_PLAY";
		} else if (rs.getString(R.string.setting_drawer_daily_fresh_news).equals(infoName)) {
			action = "com.nd.android.pandahome.DAILY_FRESH_NEWS";
		} else if (rs.getString(R.string.setting_drawer_app_store).equals(infoName)) {
			action = "com.nd.android.pandahome.APP_STORE";
		} else if (rs.getString(R.string.setting_drawer_wifi_onekey_switch).equals(infoName)) {
			action = "com.nd.android.pandahome.SETTING_WIFI_ONEKEY";
		} else if (rs.getString(R.string.setting_drawer_one_key_clean).equals(infoName)) {
			action = "com.nd.android.pandahome.SETTING_ONEKEY_CLEAN";
		} else if (rs.getString(R.string.setting_item_automatic_switch_flow_title).equals(infoName)) {
			action = "com.nd.android.pandahome.SETTING_CONN_DATA";
		}else if (rs.getString(R.string.setting_item_automatic_switch_profile_title).equals(infoName)) {
			action = "com.nd.android.pandahome.SETTING_RING_MODE_TRI";
		} else if (rs.getString(R.string.setting_drawer_desktop_menu).equals(infoName)) {
			action = "com.nd.android.pandahome.OPEN_DESKTOP_MENU";
		} else if (rs.getString(R.string.icon_two_dimension_code_scan_name).equals(infoName)) {
			action = "com.nd.android.pandahome.TWO_DIMENSION_CODE_SCAN";
		} else if (rs.getString(R.string.setting_hd_scene_setting_title).equals(infoName)) {
			action = "com.nd.android.pandahome.SCENE_MODE_UI"; 
		} else if (rs.getString(R.string.setting_hd_scene_setting_title).equals(infoName)) {
			action = "com.nd.android.pandahome.SCENE_EXIT_SCENE"; 
		} else {
			// 个性化项不对应任何动作，比较结果不使用
			rs.getString(R.string.action_personalize).equals(infoName);
			// Prettify and download manager are checked only after every earlier branch fails;
			// both map to actions under the com.nd.android.pandahome.hd prefix.
			if (rs.getString(R.string.action_prettify).equals(infoName)) {
				action = "com.nd.android.pandahome.hd.PRETTIFY_SHOP";
			} else if (rs.getString(R.string.setting_drawer_download_manager).equals(infoName)) {
				action = "com.nd.android.pandahome.hd.DOWNLOAD_MANAGER";
			}
		}

		return action;
	}

	/**
	 * Maps a subset of getActionForTitle's actions back to the localized title that
	 * getActionForTitle turns into that action. An unmatched or null action gives "", since a
	 * string literal never equals null.
	 */
	private static String getTitleForAction(Context context, String action) {
		String title = "";
		Resources rs = context.getResources();
		if ("com.nd.android.pandahome.OPEN_DRAWER".equals(action)) {
			title = rs.getString(R.string.setting_drawer_title);
		} else if ("com.nd.android.pandahome.NOTIFICATION_SWITCH".equals(action)) {
			title = rs.getString(R.string.setting_item_notification_title);
		} else if ("com.nd.android.pandahome.WALLPAPER_SCROLLING_SWITCH".equals(action)) {
			title = rs.getString(R.string.setting_item_screen_title);
		} else if ("com.nd.android.pandahome.TRANSITION_EFFECT".equals(action)) {
			title = rs.getString(R.string.setting_item_transition_title);
		} else if ("com.nd.android.pandahome.DOCK_SWITCH".equals(action)) {
			title = rs.getString(R.string.setting_item_dock_title);
		} else if ("com.nd.android.pandahome.ICON_MASK_SWITCH".equals(action)) {
			title = rs.getString(R.string.setting_item_icon_mask_title);
		} else if ("com.nd.android.pandahome.HOME_SETTINGS".equals(action)) {
			title = rs.getString(R.string.setting_item_settings_title);
		} else if ("com.nd.android.pandahome.SCREEN_PREVIEW".equals(action)) {
			title = rs.getString(R.string.setting_item_screen_preview_title);
		} else if ("com.nd.android.pandahome.NOTIFICATION_BAR".equals(action)) {
			title = rs.getString(R.string.setting_item_notification_bar_title);
		} else if ("com.nd.android.pandahome.DRAWER_MYPHONE".equals(action)) {
			title = rs.getString(R.string.setting_drawer_myphone);
		} else if ("com.nd.android.pandahome.SETTING_WIDGET_OFFSCREEN".equals(action)) {
			title = rs.getString(R.string.setting_widget_offscreen_title);
		} else if ("com.nd.android.pandahome.SETTING_WIDGET_FLASHLIGHT".equals(action)) {
			title = rs.getString(R.string.setting_widget_flashlight_title);
		} else if ("com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(action)) {
			title = rs.getString(R.string.setting_drawer_one_key_phone_need);
		} else if ("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(action)) {
			title = rs.getString(R.string.setting_drawer_one_key_phone_play);
		} else if ("com.nd.android.pandahome.SETTING_WIFI_ONEKEY".equals(action)) {
			title = rs.getString(R.string.setting_drawer_wifi_onekey_switch);
		} else if ("com.nd.android.pandahome.SETTING_ONEKEY_CLEAN".equals(action)) {
			title = rs.getString(R.string.setting_drawer_one_key_clean);
		} else if ("com.nd.android.pandahome.SETTING_CONN_DATA".equals(action)) {
			title = rs.getString(R.string.setting_item_automatic_switch_flow_title);
		} else if ("com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(action)) {
			title = rs.getString(R.string.setting_item_automatic_switch_profile_title);
		} else if ("com.nd.android.pandahome.OPEN_DESKTOP_MENU".equals(action)) {
			title = rs.getString(R.string.setting_drawer_desktop_menu);
		} else if ("com.nd.android.pandahome.TWO_DIMENSION_CODE_SCAN".equals(action)) {
			title = rs.getString(R.string.icon_two_dimension_code_scan_name);
		} 

		return title;
	}
}
