/*
 * Builds the launcher shortcut entries for the My Phone menu items and keeps them in a map keyed
 * by component for lookup. Each call to getAllShortcuts creates thirteen new ShortcutInfo2
 * objects, each with a title, an icon, an explicit intent to one activity and that intent's
 * component. buildMap indexes them, and getCache holds the map through a static WeakReference, so
 * the map is rebuilt after it is collected. Every rebuild decodes the icons again and calls
 * AsyncTaskRunner with EntranceInfoProvider again.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.nd.android.pandahome.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.datamodel.LauncherDataModel;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerMainActivity;
import com.nd.hilauncherdev.myphone.backup.MyBackupActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity;
import com.nd.hilauncherdev.myphone.myfile.MyFileActivity;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity;
import com.nd.hilauncherdev.myshop.MyShopMainActivity;
import com.nd.hilauncherdev.privatezone.EntranceActivity;
import com.nd.hilauncherdev.privatezone.model.ContactEntry;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.safecenter.SafeCenterActivity;
import com.nd.hilauncherdev.shop.MyThemeCenterMain;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 得到“我的手机”中所有常用菜单项的快捷方式信息
 * 
 */
public class MyPhoneShortcuts {
	
	/**
	 * getCache rebuilds the map whenever this is null or its referent has been cleared.
	 */
	public static WeakReference cache; 

	/**
	 * 查询Component所对应的快捷方式信息
	 * 
	 * @param cn
	 * @return Component无对应的快捷方式信息，则返回null
	 */
	public static ShortcutInfo2 getShortcut(Context context, ComponentName cn){
		// Returns null when the component is not one of the thirteen built here.
		return (ShortcutInfo2)getCache(context).get(cn);
	}
	
	/**
	 * 查询Intent所对应的快捷方式信息
	 * 
	 * @param intent
	 */
	public static ShortcutInfo2 getShortcut(Context context, Intent intent){
		// An intent without a component gives a null key, which HashMap accepts and which maps to
		// nothing here, so the result is null.
		return (ShortcutInfo2)getCache(context).get(intent.getComponent());
	}
	
	/**
	 * 得到所有的快捷方式对象
	 */
	public static List getAllShortcuts(Context context){
		// List order is the order callers receive, and each call builds new objects that are
		// separate from those held in the cache.
		List shortcuts = new ArrayList();
		shortcuts.add(safeCenterShortcut(context));
		shortcuts.add(flowMonitorShortcut(context));
		shortcuts.add(themeCenterShortcut(context));
		shortcuts.add(downloadShortcut(context));
		shortcuts.add(shopShortcut(context));
		shortcuts.add(localThemeShortcut(context));
		shortcuts.add(cleanerShortcut(context));
		shortcuts.add(backupShortcut(context));
		shortcuts.add(batteryShortcut(context));
		shortcuts.add(fileShortcut(context));
		shortcuts.add(themeShopShortcut(context));
		shortcuts.add(appManagerShortcut(context));
		shortcuts.add(privateZoneShortcut(context));
		
		return shortcuts;
	}

	/**
	 * The first call builds the map, and later calls reuse it until the garbage collector clears
	 * the referent. After that the stale reference is dropped and a new map is built.
	 */
	private static Map getCache(Context context){
		Map cp = null;
		if(cache == null){
			cp = buildMap(context);
			cache = new WeakReference(cp);
			// The new map is held by a local, so this call never returns a map that was
			// collected.
		}else {
			cp = (Map)cache.get();
			if(cp == null){
				cache.clear();
				cache = null;
				cp = buildMap(context);
				cache = new WeakReference(cp);
			}
		}
		return cp;
	}

	
	/**
	 * Keys are each intent's component. The thirteen target activities all differ, so no entry
	 * overwrites another.
	 */
	private static Map buildMap(Context context){
		Map all = new HashMap();
		List<ShortcutInfo2> shortcuts = getAllShortcuts(context);
		for(ShortcutInfo2 shortcut : shortcuts){
			all.put(shortcut.intent.getComponent(), shortcut);
		}
		return all;
	}
	
	/**
	 * 电池管理
	 */
	public static ShortcutInfo2 batteryShortcut(Context context) {
		// Unlike the other builders, this one takes its icon from LauncherDataModel for the intent
		// rather than from a drawable resource.
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.title = context.getText(R.string.myphone_power);
		shortcut.intent = new Intent(context, MyBatteryActivity.class);
		shortcut.componentName = shortcut.intent.getComponent();
		// Every builder in this class sets this same item type and copies the intent's component
		// into componentName.
		shortcut.itemType = 2012;
		shortcut.icon = LauncherDataModel.getInstance().getIcon(shortcut.intent);
		return shortcut;
	}

	/**
	 * 主题商店
	 * 
	 * @param context
	 */
	public static ShortcutInfo2 themeShopShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.myphone_theme_shop);
		shortcut.title = context.getText(R.string.theme_shop_v2_app_name);
		shortcut.intent = new Intent(context, ThemeShopMainActivity.class);
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	
	/**
	 * 个人空间
	 * 
	 * @param context
	 */
	public static ShortcutInfo2 privateZoneShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		// The value returned for EntranceInfoProvider is cast to ContactEntry and may be null.
		ContactEntry contact =  (ContactEntry)AsyncTaskRunner.execute(context, new EntranceInfoProvider());
		// Icon and title fall back separately, so a contact with a name but no icon keeps its name
		// and gets the default drawable.
		if(contact == null || contact.icon == null){
			shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.myphone_privacy_zone);
		}else{
			shortcut.icon = contact.icon;
		}
		if(contact == null || contact.name == null){
			// getString gives a plain String title here, while the other builders use getText,
			// which keeps any styling.
			shortcut.title = context.getString(R.string.privatezone);
		} else{
			// This fixed name marks a hidden entry: the title is empty, no label is shown and the
			// icon is flagged as custom.
			if ("ND.ICON.INVISIBILITY".equals(contact.name)) {
				shortcut.title = "";
				shortcut.showLabel = false;
				shortcut.customIcon = true;
			} else {
				shortcut.title = contact.name;
			}
		}
		shortcut.intent = new Intent(context, EntranceActivity.class);
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	
	
	/**
	 * 流量管理
	 */
	public static ShortcutInfo2 flowMonitorShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		// Most builders decode their icon from a drawable at call time, so each rebuild of the map
		// allocates new bitmaps.
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.flow_icon);
		shortcut.title = context.getText(R.string.myphone_shortcut_flow_monitor);
		shortcut.intent = new Intent(context, FlowMonitoringActivity.class);
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	
	/**
	 * 主题中心
	 * 
	 * @param context
	 */
	public static ShortcutInfo2 themeCenterShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_myshop_theme_online);
		shortcut.title = context.getText(R.string.myphone_shortcut_theme_center);
		shortcut.intent = new Intent(context, MyThemeCenterMain.class);
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	
	/**
	 * 下载中心 
	 * 
	 * @param context
	 */
	public static ShortcutInfo2 downloadShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.edit_mode_add_download_manager);
		shortcut.title = context.getText(R.string.personal_downloadmanager_title);
		shortcut.intent = new Intent(context, AllDownloadManagerActivity.class);
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	
	
	/**
	 * 商店
	 * 
	 * @param context
	 */
	public static ShortcutInfo2 shopShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_myshop);
		shortcut.title = context.getText(R.string.pad_new_shop);

		Intent intent = new Intent();
		// setClass sets the component, so the map key taken below is not null.
		intent.setClass(context, MyShopMainActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if the shop activity is already in the task, the
		// activities above it are closed and it comes to the top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		shortcut.intent = intent;
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	
	/**
	 * 本地主题
	 * 
	 * @param context
	 */
	public static ShortcutInfo2 localThemeShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_myshop_theme_local);
		shortcut.title = context.getText(R.string.theme_local_title);
		shortcut.intent = new Intent(context, LocalThemeManagerActivity.class);
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	
	
	/**
	 * 手机清理
	 */
	private static ShortcutInfo2 cleanerShortcut(Context context) {
		// Private builders like this one are reached only through getAllShortcuts and so through
		// the cache.
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.myphone_clean);
		shortcut.title = context.getText(R.string.myphone_shortcut_clean);
		shortcut.intent = new Intent(context, MyCleanerActivity.class);
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	
	/**
	 * 文件管理
	 * 
	 * @param context
	 */
	private static ShortcutInfo2 fileShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.myphone_sd);
		shortcut.title = context.getText(R.string.myphone_sd);

		shortcut.intent = new Intent(context, MyFileActivity.class);

		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	

	
	/**
	 * 数据备份
	 * 
	 * @param context
	 */
	private static ShortcutInfo2 backupShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.myphone_backup);
		shortcut.title = context.getText(R.string.myphone_backup);
		Intent intent_zhbf = new Intent(context, MyBackupActivity.class);
		shortcut.intent = intent_zhbf;
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	/**
	 * 安全中心
	 * @param context
	 */
	private static ShortcutInfo2 safeCenterShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.myphone_safecenter);
		shortcut.title = context.getText(R.string.myphone_safecenter);
		Intent jmzx = new Intent(context, SafeCenterActivity.class);
		shortcut.intent = jmzx;
		shortcut.componentName = shortcut.intent.getComponent();
		shortcut.itemType = 2012;
		return shortcut;
	}
	

	
	/**
	 * 软件管家
	 */
	private static ShortcutInfo2 appManagerShortcut(Context context) {
		ShortcutInfo2 shortcut = new ShortcutInfo2();
		shortcut.icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.myphone_appma);
		shortcut.title = context.getText(R.string.myphone_shortcut_app_manager);
		Intent rjgj = new Intent(context, AppManagerMainActivity.class);
		shortcut.intent = rjgj;
		shortcut.componentName = shortcut.intent.getComponent();

		shortcut.itemType = 2012;
		return shortcut;
	}
}
