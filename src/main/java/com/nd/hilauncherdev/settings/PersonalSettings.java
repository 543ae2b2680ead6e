/*
 * Process-wide store for launcher personalization settings, backed by the private
 * SharedPreferences file "settings". getInstance lazily builds the single instance from
 * ThemeStorage's context. The constructor loads a set of values into fields and registers a
 * PersonalSettingsListener, which forwards each changed key to the callback stored for it by
 * addListener. Cached settings are read from fields and updated by setters that write both the
 * field and the preference, while the rest are read from prefs on every call. Most numeric
 * settings are stored as strings and parsed with Integer.parseInt, so a non-numeric stored value
 * throws NumberFormatException.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class PersonalSettings {
	/**
	 * Static but assigned in the constructor; every accessor depends on it, so it is usable only
	 * after getInstance has built the instance.
	 */
	private static SharedPreferences prefs;
	private static PersonalSettings instance;
	
	/**
	 * Synchronized so concurrent first calls create only one instance and register only one
	 * preference listener.
	 */
	public static synchronized PersonalSettings getInstance() {
		if(instance == null) {
			instance = new PersonalSettings();
		}
		return instance;
	}

	private PersonalSettings () {
		// ThemeStorage must already hold a context, because the next constructor calls
		// getSharedPreferences on it at once.
		this(ThemeStorage.getContext());
	}

	private PersonalSettings (Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Field initializers run before this body, so folderStyle is already 1 here;
		// getDefaultValueOne therefore yields 1 and the default string becomes "1".
		drawerShowHide = Integer.parseInt(prefs.getString("settings_drawer_showhide", getDefaultValueOne() + ""));
		// Both branches read screen effects with default "0"; only the drawer slide effect default
		// differs, "0" below API 14 and "2" from API 14 on.
		if(Build.VERSION.SDK_INT < 14){
			screenEffects = Integer.parseInt(prefs.getString("settings_screen_effects", "0"));
			drawerSlideEffect = Integer.parseInt(prefs.getString("settings_drawer_slide_effect", "0"));
		}else{
			screenEffects = Integer.parseInt(prefs.getString("settings_screen_effects", "0"));
			drawerSlideEffect = Integer.parseInt(prefs.getString("settings_drawer_slide_effect", "2"));
		}
		drawerCountXY = Integer.parseInt(prefs.getString("settings_drawer_countxy", "0"));
		// The status bar switch defaults to on when never saved.
		statusBarSwitch = prefs.getBoolean("settings_personal_status_bar_switch", true);
		// Screen grid size as [x, y], each defaulting to "4", so a fresh install reads {4, 4}.
		screenCount = new int[2];
		screenCount[0] = Integer.parseInt(prefs.getString("screen_count_x", "4"));
		screenCount[1] = Integer.parseInt(prefs.getString("screen_count_y", "4"));
		iconMaskSwitch = prefs.getBoolean("settings_personal_icon_mask_switch", false);
		
		iconTitleBackground = prefs.getBoolean("settings_screen_icon_title_background", false);
		// Both large icon flags default to true, so isLargeIconEnabled starts out true.
		largeIconSwitch = prefs.getBoolean("settings_personal_large_icon_switch", true);
		themeLargeIcon = prefs.getBoolean("is_theme_large_icon", true);
		fontAppColor = prefs.getInt("settings_font_app_color", -1);
		// The default font size is the font_size_default_new dimension, converted to whole pixels.
		fontAppNameSize = prefs.getInt("settings_font_app_name_size", context.getResources().getDimensionPixelSize(R.dimen.font_size_default_new));
		safecenterVersion = prefs.getInt("safecenter_version", 0);

		// The default arguments are evaluated on every construction, even when a mask id and name
		// are already stored.
		maskId = prefs.getString("current_mask_id", ThemeUtils.getDefaultMaskId(context));
		maskName = prefs.getString("current_mask_name", context.getString(R.string.setting_panda_mask_nomask));
		
		// Replaces the initializer value 1 with the stored folder style, default "1"; this happens
		// after drawerShowHide has already used the value 1.
		folderStyle = Integer.parseInt(prefs.getString("settings_personal_folder_style", "1"));
		
		// Loaded into the field, but isTopMenuOn does not read it.
		topMenu = prefs.getBoolean("settings_personal_top_menu", false);

		prefListener = new PersonalSettingsListener(this);
		prefs.registerOnSharedPreferenceChangeListener(prefListener);
	}
	
	//==变量==
	Map listeners = new HashMap();
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly; without
	 * this strong reference the listener could be garbage collected and stop firing.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
	private int drawerShowHide;
	private int drawerCountXY;
	private int screenEffects;
	private int drawerSlideEffect;
	private boolean statusBarSwitch;
	/**
	 * getScreenCount returns this same array, and setScreenCount stores the caller's array, so
	 * changes by either side alter the cached value without persisting it.
	 */
	private int[] screenCount;
	private boolean iconMaskSwitch;
	
	private boolean iconTitleBackground;
	private boolean largeIconSwitch;
	private boolean themeLargeIcon;
	private int fontAppColor;
	private int fontAppNameSize; 

	private int safecenterVersion;
	
	private String maskId;
	private String maskName;

	/**
	 * Set to 1 before the constructor body runs, which the drawer show/hide default relies on.
	 */
	private int folderStyle = 1;
	
	private boolean topMenu;

	//==方法==
	
	public int getDoubleGestureDown() {
		// "nil" marks an unset value: the first read stores action 4 and returns it, so later
		// reads find "4" already saved.
		String value = prefs.getString("settings_personal_double_gesture_down", "nil");
		if("nil".equals(value)) {
			setDoubleGestureDown(4);
			value = String.valueOf(4);
		}
		// Throws NumberFormatException if a non-numeric string was stored under this key.
		return Integer.parseInt(value);
	}
	
	/**
	 * Rebuilds the chosen app from its stored title and intent URI; returns null when the URI is
	 * empty or fails to parse.
	 */
	public SerializableAppInfo getDoubleGestureDownApp() {
		ShortcutInfo2 info = new ShortcutInfo2();
		info.title = prefs.getString("setting_personal_double_gesture_down_application_name", "");
		String intentUri = prefs.getString("setting_personal_double_gesture_down_application_intent", "");
		SerializableAppInfo app = null;
		if(!intentUri.equals("")) {
			try {
				// Flag 0 matches the toUri(0) that setDoubleGestureDownApp uses when saving.
				info.intent = Intent.parseUri(intentUri, 0);
				app = new SerializableAppInfo(info);
			} catch (URISyntaxException e) {
			}
		}
		return app;
	}

	/**
	 * 桌面窗口效果
	 */
	public int getScreenEffects(){
		return screenEffects;
	}

	/**
	 * 抽屉滑出效果
	 */
	public int getDrawerSlideEffect(){
		return drawerSlideEffect;
	}

	/**
	 * 窗口循环切换
	 */
	public boolean isScreenRollingCycle(){
		return prefs.getBoolean("settings_screen_rolling_cycle", false);
	}

	/**
	 * 全局数据备份
	 */
	public boolean isBackupAfterUninstall(){
		return prefs.getBoolean("settings_backup_after_uninstall", true);
	}

	/**
	 * 拨打电话
	 */
	public boolean isCommunicatePhone() {
		return prefs.getBoolean("settings_communicate_phone", true);
	}

	/**
	 * 发送短信
	 */
	public boolean isCommunicateMms() {
		return prefs.getBoolean("settings_communicate_mms", true);
	}

	/**
	 * 软件操作
	 */
	public boolean isCommunicateAppMove() {
		return prefs.getBoolean("settings_communicate_app_move", false);
	}

	/**
	 * 打开地址
	 */
	public boolean isCommunicateLocation() {
		return prefs.getBoolean("settings_communicate_location", false);
	}

	/**
	 * 显示dock栏文字
	 */
	public boolean isDockbarTextShown() {
		return prefs.getBoolean("settings_dockbar_text_show", true);
	}

	/**
	 * dock档文字根据主题变色
	 */
	public boolean isDockbarTextFollowTheme() {
		return prefs.getBoolean("settings_dockbar_text_show_follow_theme", true);
	}

	/**
	 * 设置dock栏文字显示属性
	 */
	public void setDockbarTextShow(boolean show) {
		// commit writes synchronously, so the value is persisted before this method returns.
		prefs.edit().putBoolean("settings_dockbar_text_show", show).commit();
	}

	/**
	 * 设置dock栏文字颜色根据主题变色属性
	 */
	public void setDockbarTextFollowTheme(boolean value) {
		prefs.edit().putBoolean("settings_dockbar_text_show_follow_theme", value).commit();
	}

	/**
	 * 窗口循环切换
	 */
	public void setScreenRollingCycle(boolean cycle){
		prefs.edit().putBoolean("settings_screen_rolling_cycle", cycle).commit();
	}

	/**
	 * Returns the current folder style; the constructor uses it as the default for the drawer
	 * show/hide setting.
	 */
	public int getDefaultValueOne() {
		return folderStyle;
	}

	/**
	 * 窗口Y轴数量
	 */
	public int getScreenCountXY() {
		// Not cached: the stored string is parsed on each call, default "0".
		return Integer.parseInt(prefs.getString("settings_screen_countxy", "0"));
	}

	/**
	 * 抽屉滑出效果
	 */
	public void setDrawerSlideEffect(int color){
		drawerSlideEffect = color;
		// Updates the cached field and the stored string together, so getDrawerSlideEffect matches
		// what is persisted.
		prefs.edit().putString("settings_drawer_slide_effect", String.valueOf(color)).commit();
	}

	/**
	 * 设置窗口Y轴
	 */
	public void setScreenCountXY(int countxy) {
		prefs.edit().putString("settings_screen_countxy", String.valueOf(countxy)).commit();
	}

	public boolean isScreenNavigationViewShown() {
		// When ThemeStorage.isSceneDesktop() is true this returns false whatever is stored.
		if(ThemeStorage.isSceneDesktop())
			return false;
		return prefs.getBoolean("settings_screen_navigation_view", false);
	}

	public void setScreenNavigationView(boolean value) {
		prefs.edit().putBoolean("settings_screen_navigation_view", value).commit();
	}

	public String getFontStyle(){
		// Returns an empty string when no font style has been saved.
		return prefs.getString("settings_font_style", "");
	}
	
	public void setFontStyle(String fontStyle) {
		prefs.edit().putString("settings_font_style", fontStyle).commit();
	}
	
	public void setSystemFontStyle(String fontStyle) {
		prefs.edit().putString("settings_system_font_style", fontStyle).commit();
	}


	public void setScreenInch(int inch) {
		prefs.edit().putInt("ScreenInch",inch).commit();
	}

	public int getScreenInch() {
		// Returns -1 when no screen inch value has been saved.
		return prefs.getInt("ScreenInch", -1);
	}


	public void setWorkspaceVerticalOffset(int offset) {
		prefs.edit().putInt("WorkspaceVerticalOffset",offset).commit();
	}

	public int getWorkspaceVerticalOffset() {
		// Returns 0 when no offset has been saved.
		return prefs.getInt("WorkspaceVerticalOffset", 0);
	}


	/**
	 * 获取关闭时刚应用的横竖屏方向，默认为 -1
	 */
	public int getLastScreenOrientation() {
		return prefs.getInt("LastScreenOrientation", -1);
	}

	public void setLastScreenOrientation(int orientation) {
		prefs.edit().putInt("LastScreenOrientation",orientation).commit();
	}
	
	public void setLastScreenWidth(int width) {
		prefs.edit().putInt("LastScreenWidth",width).commit();
	}
	
	public void setLastScreenHeight(int height) {
		prefs.edit().putInt("LastScreenHeight",height).commit();
	}
	
	public void setMask(String id, String name) {
		maskId = id;
		// An id of "0" replaces the given name with the no-mask string; any other id keeps the
		// name as passed. A null id throws on this equals call.
		if(maskId.equals("0")) {
			maskName = ThemeStorage.getContext().getString(R.string.setting_panda_mask_nomask);
		}else {
			maskName = name;
		}
		// Id and name are written through one editor and committed together.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("current_mask_id", maskId);
		edit.putString("current_mask_name", maskName);
		edit.commit();
	}
	public String getMaskId() {
		return maskId;
	}

	/**
	 * 注册设置项变化监听
	 */
	public void addListener(String key, SettingChangeCallback callback) {
		// One callback per key in a HashMap, so registering a second callback for the same key
		// replaces the first; PersonalSettingsListener looks callbacks up here on every change.
		listeners.put(key, callback);
	}

	/**
	 * 开启后抽屉窗口循环切换
	 */
	public boolean isDrawerRollingCycle() {
		return prefs.getBoolean("settings_drawer_rolling_cycle", false);
	}

	/**
	 * 开启后抽屉分窗口Tab固定
	 */
	public boolean isDrawerTabsLock() {
		return prefs.getBoolean("settings_drawer_tabs_lock", false);
	}

	/**
	 * 抽屉背景透明设置
	 */
	public boolean isDrawerBgTransparent() {
		return prefs.getBoolean("settings_drawer_bg_transparent", false);
	}

	/**
	 * 重置图标显示模式
	 */
	public int resetDrawerShowHide(){
		// Only zeroes the cached value; the stored preference is unchanged, so a new instance
		// would read the old value back.
		drawerShowHide=0;
		return drawerShowHide;
	}

	/**
	 * 是否显示大桌面图标
	 */
	public boolean isLargeIconEnabled() {
		// True when either the theme flag or the user switch is set, so turning the user switch
		// off has no effect while the theme flag is true.
		return themeLargeIcon || largeIconSwitch;
	}

	/**
	 * 主题是否使用大图标
	 */
	public void setThemeLargeIcon(boolean value) {
		themeLargeIcon = value;
		// Updates the field first, so isLargeIconEnabled reflects the change immediately.
		prefs.edit().putBoolean("is_theme_large_icon", value).commit();
	}

	/**
	 * 字体颜色
	 */
	public int getFontAppColor() {
		return fontAppColor;
	}

	/**
	 * 字体颜色
	 */
	public void setFontAppColor(int color) {
		fontAppColor = color;
		// -1 is also what the constructor loads when no color was ever saved.
		prefs.edit().putInt("settings_font_app_color", color).commit();
	}

	/**
	 * 字体大小
	 */
	public int getFontAppNameSize() {
		return fontAppNameSize;
	}
	
	/**
	 * 字体大小
	 */
	public void setFontAppNameSize(int fontSize) {
		fontAppNameSize = fontSize;
		prefs.edit().putInt("settings_font_app_name_size", fontSize).commit();
	}

	/**
	 * 窗口数量
	 */
	public int[] getScreenCount() {
		// Returns the cached array itself, not a copy.
		return screenCount;
	}
	public void setScreenCount(int[] screenCount) {
		// Keeps the caller's array and persists elements 0 and 1 as strings; the array needs at
		// least two elements or this throws.
		this.screenCount = screenCount;
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("screen_count_x", String.valueOf(screenCount[0]));
		edit.putString("screen_count_y", String.valueOf(screenCount[1]));
		edit.commit();
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * 桌面窗口效果
	 */
	public void setScreenEffects(int color){
		screenEffects = color;
		prefs.edit().putString("settings_screen_effects", String.valueOf(color)).commit();
	}

	/**
	 * 是否开启大桌面图标
	 */
	public void setLargeIconSwitch(Context context,boolean _iconSwitch) {
		largeIconSwitch = _iconSwitch;
		prefs.edit().putBoolean("settings_personal_large_icon_switch", _iconSwitch).commit();
		// The broadcast goes out after the synchronous commit, so receivers that re-read the
		// settings see the new value.
		context.sendBroadcast(new Intent("com.nd.pandahome.internal.refresh.icon"));
	}

	/**
	 * 是否开启大桌面图标
	 */
	public boolean isLargeIconSwitchOn() {
		return largeIconSwitch;
	}

	/**
	 * 文件夹样式
	 */
	public void setFolderStyle(Context context, int style) {
		folderStyle = style;
		prefs.edit().putString("settings_personal_folder_style", String.valueOf(style)).commit();
		// Broadcast after the commit, so listeners for the folder style change find the new style
		// already stored.
		context.sendBroadcast(new Intent("nd.panda.action.internal.change.folder.style"));
	}
	
	/**
	 * 是否显示头部菜单
	 */
	public void setTopMenu(boolean _topMenu) {
		topMenu = _topMenu;
		// The stored value is never read back here; isTopMenuOn returns false in every case.
		prefs.edit().putBoolean("settings_personal_top_menu", _topMenu).commit();
	}
	
	/**
	 * 是否显示头部菜单
	 */
	public boolean isTopMenuOn() {
		return false;
	}
	
	/**
	 * 是否开启底栏
	 */
	public void setDockSwitch(boolean _dockSwitch) {
		prefs.edit().putBoolean("settings_personal_dock_switch", _dockSwitch).commit();
	}

	/**
	 * 是否开启底栏
	 */
	public boolean isDockSwitchOn() {
		// Defaults to true when the dock switch was never set.
		return prefs.getBoolean("settings_personal_dock_switch", true);
	}

	/**
	 * 是否开启底栏
	 */
	public void setDockbarVisible(boolean _dockbarVisible) {
		prefs.edit().putBoolean("settings_dockbar_visiable", _dockbarVisible).commit();
	}

	/**
	 * 是否开启底栏
	 */
	public boolean isDockbarVisible() {
		// Defaults to true when the dockbar visibility was never set.
		return  prefs.getBoolean("settings_dockbar_visiable", true);
	}
	
	/**
	 * 是否开启状态栏
	 */
	public void setStatusBarSwitch(boolean _statusBarSwitch) {
		statusBarSwitch = _statusBarSwitch;
		// Updates the cached field as well, since isStatusBarSwitchOn reads only the field.
		prefs.edit().putBoolean("settings_personal_status_bar_switch", _statusBarSwitch).commit();
	}
	/**
	 * 是否开启状态栏
	 */
	public boolean isStatusBarSwitchOn() {
		return statusBarSwitch;
	}
	
	/**
	 * 是否开启图标遮罩
	 */
	public void setIconMaskSwitch(Context context, boolean _iconMaskSwitch) {
		iconMaskSwitch = _iconMaskSwitch;
		prefs.edit().putBoolean("settings_personal_icon_mask_switch", _iconMaskSwitch).commit();
		// Sends the same icon refresh broadcast as the large icon and title background setters.
		context.sendBroadcast(new Intent("com.nd.pandahome.internal.refresh.icon"));
	}

	/**
	 * 是否开启图标遮罩
	 */
	public boolean isIconMaskEnabled() {
		return iconMaskSwitch;
	}

	/**
	 * 是否显示应用下的标题背景
	 */
	public void setIconTitleBackground(Context context, boolean _iconTitleBackground) {
		iconTitleBackground = _iconTitleBackground;
		prefs.edit().putBoolean("settings_screen_icon_title_background", _iconTitleBackground).commit();
		context.sendBroadcast(new Intent("com.nd.pandahome.internal.refresh.icon"));
	}
	
	/**
	 * 是否显示应用下的标题背景
	 */
	public boolean isIconTitleBackgroundOn() {
		return iconTitleBackground;
	}

	public void setCommunicateAppMove(boolean communicateAppMove) {
		prefs.edit().putBoolean("settings_communicate_app_move", communicateAppMove).commit();
		
	}
	
	/**
	 * 设置拨打号码功能开关
	 */
	public void setCommunicatePhone(boolean on) {
		prefs.edit().putBoolean("settings_communicate_phone", on).commit();
	}
	
	/**
	 * 设置发短信功能开关
	 */
	public void setCommunicateMms(boolean on) {
		prefs.edit().putBoolean("settings_communicate_mms", on).commit();
	}
	
	public void setCommunicateLocation(boolean on) {
		prefs.edit().putBoolean("settings_communicate_location", on).commit();
	}
	
	/**
	 * 设置全局数据备份开关
	 */
	public void setBackupAfterUninstall(boolean on) {
		prefs.edit().putBoolean("settings_backup_after_uninstall", on).commit();
	}

	/**
	 * Same "nil" handling as getDoubleGestureDown: the first read stores action 4 and returns it.
	 */
	public int getGestureUp() {
		String value = prefs.getString("settings_personal_gesture_up", "nil");
		if("nil".equals(value))	{
			setGestureUp(4);
			value = String.valueOf(4);
		}
		return Integer.parseInt(value);
	}
	
	public void setGestureUp(int action) {
		prefs.edit().putString("settings_personal_gesture_up", String.valueOf(action)).commit();
	}
	
	/**
	 * Returns null when no intent URI is stored or the stored URI fails to parse.
	 */
	public SerializableAppInfo getGestureUpApp() {
		ShortcutInfo2 info = new ShortcutInfo2();
		info.title = prefs.getString("setting_personal_gesture_up_application_name", "");
		String intentUri = prefs.getString("setting_personal_gesture_up_application_intent", "");
		SerializableAppInfo app = null;
		if(!intentUri.equals("")) {
			try {
				info.intent = Intent.parseUri(intentUri, 0);
				app = new SerializableAppInfo(info);
			} catch (URISyntaxException e) {
			}
		}
		return app;
	}
	
	/**
	 * A null app clears the gesture: the intent and name are both stored as empty strings, which
	 * getGestureUpApp reads back as null. A non-null app must have a non-null intent and title.
	 */
	public void setGestureUpApp(SerializableAppInfo app) {
		String value = "";
		String name = "";
		if(app != null) {
			value = app.intent.toUri(0);
			name = app.title.toString();
		}
			
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("setting_personal_gesture_up_application_intent", value);
		editor.putString("setting_personal_gesture_up_application_name", name);
		editor.commit();
	}
	
	/**
	 * The unset default here is 0, unlike the 4 used for the up and double-down gestures.
	 */
	public int getGestureDown() {
		String value = prefs.getString("settings_personal_gesture_down", "nil");
		if("nil".equals(value)) {
			setGestureDown(0);
			value = String.valueOf(0);
		}
		return Integer.parseInt(value);
	}
	
	public void setGestureDown(int action) {
		prefs.edit().putString("settings_personal_gesture_down", String.valueOf(action)).commit();
	}
	
	public SerializableAppInfo getGestureDownApp() {
		ShortcutInfo2 info = new ShortcutInfo2();
		info.title = prefs.getString("setting_personal_gesture_down_application_name", "");
		String intentUri = prefs.getString("setting_personal_gesture_down_application_intent", "");
		SerializableAppInfo app = null;
		if(!intentUri.equals("")) {
			try {
				info.intent = Intent.parseUri(intentUri, 0);
				app = new SerializableAppInfo(info);
			} catch (URISyntaxException e) {
			}
		}
		return app;
	}
	
	/**
	 * Same clearing rule as setGestureUpApp, for the down gesture keys.
	 */
	public void setGestureDownApp(SerializableAppInfo app) {
		String value = "";
		String name = "";
		if(app != null) {
			value = app.intent.toUri(0);
			name = app.title.toString();
		}
			
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("setting_personal_gesture_down_application_intent", value);
		editor.putString("setting_personal_gesture_down_application_name", name);
		editor.commit();
	}
	
	public void setDoubleGestureDown(int action) {
		prefs.edit().putString("settings_personal_double_gesture_down", String.valueOf(action)).commit();
	}
	
	/**
	 * Same clearing rule as setGestureUpApp, for the double-down gesture keys.
	 */
	public void setDoubleGestureDownApp(SerializableAppInfo app) {
		String value = "";
		String name = "";
		if(app != null) {
			value = app.intent.toUri(0);
			name = app.title.toString();
		}
			
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("setting_personal_double_gesture_down_application_intent", value);
		editor.putString("setting_personal_double_gesture_down_application_name", name);
		editor.commit();
	}
	
	/**
	 * 解锁方式切换
	 */
	public void setLockSwitch(int value){
		// Stored with putInt, unlike most numeric settings here, which are stored as strings.
		prefs.edit().putInt("settings_personal_lock_switch", value).commit();
	}
	
	/**
	 * 窗口背景壁纸滚动
	 */
	public void setScreenWallpaperRolling(boolean wallpaperRolling) {
		prefs.edit().putBoolean("settings_screen_wallpaper_rolling", wallpaperRolling).commit();
	}

   /**
	* 抽屉循环切换
	*/
	public void setDrawerRollingCycle(boolean drawerRolling){
		prefs.edit().putBoolean("settings_drawer_rolling_cycle", drawerRolling).commit();
	}


	/**
	 * 抽屉tabs固定
	 */
	public void setDrawerTabsLock(boolean tabsLock) {
		prefs.edit().putBoolean("settings_drawer_tabs_lock", tabsLock).commit();
	}
	
	/**
	 * 抽屉背景透明
	 */
	public void setDrawerBgTransparent(boolean bgTransparent) {
		prefs.edit().putBoolean("settings_drawer_bg_transparent", bgTransparent).commit();
	}

	/**
	 * 抽屉显示模式
	 */
	public void setDrawerShowHide(int hideType) {
		drawerShowHide=hideType;
		// Stored as a string because the constructor parses it back with Integer.parseInt.
		prefs.edit().putString("settings_drawer_showhide", String.valueOf(hideType)).commit();
	}

	/**
	 * 抽屉图标数量
	 */
	public int getDrawerCountXY() {
		return drawerCountXY;
	}
	
	/**
	 * 抽屉图标数量
	 */
	public void setDrawerCountXY(int drawerCount) {
		drawerCountXY = drawerCount;
		// Updates the field and the stored string together, so getDrawerCountXY matches what the
		// next instance would load.
		prefs.edit().putString("settings_drawer_countxy", String.valueOf(drawerCount)).commit();
	}

	public void setPadVersionWifi(boolean enabled) {
		prefs.edit().putBoolean("isPadVersionWifi", enabled).commit();
	}

	public boolean isPadVersionWifi() {
		// Defaults to true when never set.
		return prefs.getBoolean("isPadVersionWifi", true);
	}

	public boolean isUse2GOr3GDownloadWallpaper() {
		return prefs.getBoolean("use2GOr3GDownloadWallpaper", false);
	}

	public void setNoLongerRemind(boolean noLongerRemind) {
		prefs.edit().putBoolean("no_longer_remind", noLongerRemind).commit();
	}

	public boolean isNoLongerRemind() {
		return prefs.getBoolean("no_longer_remind", false);
	}

	/**
	 * 窗口背景壁纸滚动
	 */
	public boolean isFeatureDisabled() {
		// Reads the key written by setScreenWallpaperRolling, defaulting to true.
		return prefs.getBoolean("settings_screen_wallpaper_rolling", true);
	}

	/**
	 * 抽屉切换方式
	 */
	public int getDrawerShowHide() {
		// Returns the cached value, which may be 0 after resetDrawerShowHide even when a different
		// value is stored.
		return drawerShowHide;
	}

	/**
	 * 自动替换组件
	 */
	public boolean isAutoReplaceComponent() {
		return prefs.getBoolean("settings_auto_replace_component", false);
	}

	public void setAutoReplaceComponent(boolean on) {
		prefs.edit().putBoolean("settings_auto_replace_component", on).commit();
	}

	/**
	 * 抽屉任务栏菜单大小
	 */
	public boolean isTaskbarMenuSizeEnabled() {
		return prefs.getBoolean("settings_drawer_taskbar_menu_size", false);
	}

	public void setTaskbarMenuSizeEnabled(boolean on) {
		prefs.edit().putBoolean("settings_drawer_taskbar_menu_size", on).commit();
	}

	/**
	 * 抽屉自动填充
	 */
	public void setDrawerAutoFill(boolean on) {
		prefs.edit().putBoolean("settings_drawer_auto_fill", on).commit();
	}

}
