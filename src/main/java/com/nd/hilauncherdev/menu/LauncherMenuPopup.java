/*
 * Builds and owns the launcher's bottom menu: a PopupWindow holding a two-page ViewPager with a
 * tab strip, where each page is a GridView of MenuItem2 entries. Entries come from the
 * MenuItemConfig key arrays. getIconResId maps each key to a drawable and each key plus "_text" to
 * a string, and loadIcon decodes and caches the bitmaps. The grid click listeners, the dismiss
 * listener and the edit-lock dialog listener reach back through the package-private launcher,
 * popup, secondAdapter, iconCache and handler fields. The object registers itself for theme
 * changes and swaps the popup background whenever one arrives.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Launch菜单弹出
 * 
 */
public class LauncherMenuPopup implements ThemeChangeListener {
	
	/**
	 * Host activity. It serves as the Context for inflation, resources, dialogs and activity
	 * starts, and the listener classes read it directly.
	 */
	Launcher launcher;
	private ViewPager pager;
	/**
	 * Raw list of MenuItem2, one per first-group key in key order.
	 */
	private List firstItems;
	private List secondItems;
	private MenuAdapter firstAdapter;
	/**
	 * Package-private so MenuEditLockDialogListener can refresh the edit-lock cell after locking.
	 */
	MenuAdapter secondAdapter;
	/**
	 * Both grid click listeners dismiss this before acting.
	 */
	PopupWindow popup;
	private LayoutInflater inflater;
	private View contentView;
	private boolean visible = true;
	
	/**
	 * Bitmaps keyed by menu key string. resetItem and MenuEditLockDialogListener remove the
	 * edit-lock key so that the lock-dependent drawable is decoded again.
	 */
	WeakHashMap iconCache = new WeakHashMap();
	/**
	 * Bound to the thread that builds the menu; MenuUpdateClickListener passes it to
	 * UpdateChecker.
	 */
	Handler handler = new Handler();
	
	/**
	 * All views and the popup are built here through initPopup; nothing is shown yet.
	 */
	public LauncherMenuPopup(Launcher launcher) {
		this.launcher = launcher;
		initPopup();
	}
	
	/**
	 * Static bridge that lets MenuEditLockDialogListener reach the private loadIcon.
	 */
	static Bitmap loadIconOf(LauncherMenuPopup popupMenu, String key) {
		return popupMenu.loadIcon(key);
	}
	
	/**
	 * Static bridge that lets LauncherMenuExtraClickListener reach the private resetItem.
	 */
	static void resetItemOf(LauncherMenuPopup popupMenu, int position) {
		popupMenu.resetItem(position);
	}
	
	/**
	 * Returns a cached bitmap when one exists. Otherwise, it decodes the drawable chosen by
	 * getIconResId and caches the result. A null key, or a key with no cached value, always takes
	 * the decode branch.
	 */
	private Bitmap loadIcon(String key) {
		Bitmap icon = null;
		if (key != null && iconCache.get(key) != null) {
			icon = (Bitmap) iconCache.get(key);
		} else {
			icon = BitmapFactory.decodeResource(launcher.getResources(), getIconResId(key));
			iconCache.put(key, icon);
		}
		return icon;
	}
	
	/**
	 * Maps a key to a resource id by comparing it with slots 0 to 3 of menuFirstGroupKeys and
	 * slots 0 to 4 of menuSecondGroupKeys. The bare key gives a drawable, and key plus "_text"
	 * gives a string, so one method serves both icons and titles. An unmatched key returns 0.
	 * Example: menuSecondGroupKeys[4] + "_text" yields menu_sec_six_text_unlock while settings
	 * edit is locked, and menu_sec_six_text_lock otherwise.
	 */
	private int getIconResId(String key) {
		int iconResId = 0;
		if (MenuItemConfig.menuFirstGroupKeys[0].equals(key)) {
			iconResId = R.drawable.menu_fir_fir;
			
		} else if (MenuItemConfig.menuFirstGroupKeys[1].equals(key)) {
			iconResId = R.drawable.menu_fir_five;
			
		} else if (MenuItemConfig.menuFirstGroupKeys[2].equals(key)) {
			iconResId = R.drawable.menu_fir_six;
			
		} else if (MenuItemConfig.menuFirstGroupKeys[3].equals(key)) {
			iconResId = R.drawable.menu_fir_seven;
			
		} else if ((MenuItemConfig.menuFirstGroupKeys[0] + "_text").equals(key)) {
			iconResId = R.string.menu_fir_fir_text;
			
		} else if ((MenuItemConfig.menuFirstGroupKeys[1] + "_text").equals(key)) {
			iconResId = R.string.menu_fir_five_text;
			
		} else if ((MenuItemConfig.menuFirstGroupKeys[2] + "_text").equals(key)) {
			iconResId = R.string.menu_fir_six_text;
			
		} else if ((MenuItemConfig.menuFirstGroupKeys[3] + "_text").equals(key)) {
			iconResId = R.string.menu_fir_seven_text;
			
		} else if (MenuItemConfig.menuSecondGroupKeys[0].equals(key)) {
			iconResId = R.drawable.menu_sec_fir;
			
		} else if (MenuItemConfig.menuSecondGroupKeys[1].equals(key)) {
			iconResId = R.drawable.menu_sec_sec;
			
		} else if (MenuItemConfig.menuSecondGroupKeys[2].equals(key)) {
			iconResId = R.drawable.menu_sec_thi;
			
		} else if (MenuItemConfig.menuSecondGroupKeys[3].equals(key)) {
			iconResId = R.drawable.menu_sec_for;
			
		} else if (MenuItemConfig.menuSecondGroupKeys[4].equals(key)) {
			// Slot 4 of the second group depends on the current lock setting, so its icon and
			// title must be resolved again after the setting changes.
			if (ConfigPreferences.getInstance().isSettingsEditLocked())
				iconResId = R.drawable.unlock;
			else
				iconResId = R.drawable.lock;
		} else if ((MenuItemConfig.menuSecondGroupKeys[0] + "_text").equals(key)) {
			iconResId = R.string.menu_sec_fir_text;
			
		} else if ((MenuItemConfig.menuSecondGroupKeys[1] + "_text").equals(key)) {
			iconResId = R.string.menu_sec_sec_text;
			
		} else if ((MenuItemConfig.menuSecondGroupKeys[2] + "_text").equals(key)) {
			iconResId = R.string.menu_sec_thi_text;
			
		} else if ((MenuItemConfig.menuSecondGroupKeys[3] + "_text").equals(key)) {
			iconResId = R.string.menu_sec_for_text;
			
		} else if ((MenuItemConfig.menuSecondGroupKeys[4] + "_text").equals(key)) {
			if (ConfigPreferences.getInstance().isSettingsEditLocked())
				iconResId = R.string.menu_sec_six_text_unlock;
			else
				iconResId = R.string.menu_sec_six_text_lock;
		}
		return iconResId;
	}
	
	/**
	 * Order matters here. popup must exist before onThemeChanged sets its background. pager must
	 * be found before initFirstPage and initSecondPage call pager.addView. The tab strip is bound
	 * only after both pages exist.
	 */
	private void initPopup() {
		inflater = LayoutInflater.from(launcher);
		contentView = inflater.inflate(R.layout.launcher_menu_viewpager, null);
		popup = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The dimension height replaces the WRAP_CONTENT given to the constructor.
		popup.setHeight(launcher.getResources().getDimensionPixelSize(R.dimen.bottommenu_height));
		onThemeChanged();
		// 在主题更改后改变页面背景
		ThemeChangeRegistry.getInstance().addListener(this);
		popup.setAnimationStyle(R.style.PopupAnimation);
		// Outside touches reach the popup, and together with the background set above, a touch
		// outside dismisses it and fires LauncherMenuDismissListener.
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setOnDismissListener(new LauncherMenuDismissListener(this));
		
		contentView.setFocusableInTouchMode(true);
		
		pager = (ViewPager) contentView.findViewById(R.id.menu_viewpager);
		initFirstPage();
		initSecondPage();
		
		ViewPagerTab tab = (ViewPagerTab) contentView.findViewById(R.id.menu_pagertab);
		// Tab titles are given in page order: the first page, then the second.
		tab.setTabs(new String[] {
				launcher.getResources().getText(R.string.menu_tab_fir_text).toString(),
				launcher.getResources().getText(R.string.menu_tab_sec_text).toString() });
		tab.setViewPager(pager);
		pager.setTab(tab);
	}
	
	/**
	 * Toggles the edit lock for the second-page entry at position; position indexes both
	 * secondItems and menuSecondGroupKeys, which initSecondPage builds in the same order.
	 * Unlocking happens at once: the title is updated, the cached bitmap dropped, a toast shown
	 * and the grid refreshed. Locking waits for a confirm dialog whose listener makes the matching
	 * updates.
	 */
	private void resetItem(int position) {
		MenuItem2 item = (MenuItem2) secondItems.get(position);
		if (ConfigPreferences.getInstance().isSettingsEditLocked()) {
			// 如果处于点击锁定的状态，则点击后立刻解锁
			ConfigPreferences.getInstance().setEditLocked(false);
			item.title = launcher.getText(R.string.menu_sec_six_text_lock).toString();
			// Removing the key before loadIcon forces a fresh decode; otherwise the cached bitmap
			// for the old lock state would come back.
			iconCache.remove(MenuItemConfig.menuSecondGroupKeys[position]);
			item.icon = loadIcon(MenuItemConfig.menuSecondGroupKeys[position]);
			Toast.makeText(launcher, launcher.getResources().getText(R.string.menu_edit_unlocked_toast), Toast.LENGTH_SHORT)
					.show();
			secondAdapter.notifyDataSetChanged();
			
		} else {
			// 如果处于可点击的状态，则进行锁定和提示
			DialogInterface.OnClickListener listener = new MenuEditLockDialogListener(this, item, position);
			Dialog dialog = ViewFactory.createOptionalConfirmDialog(launcher, launcher.getText(R.string.menu_edit_lock_title),
					launcher.getText(R.string.menu_edit_lock_message), listener, false);
			dialog.show();
		}
	}
	
	/**
	 * Creates one MenuItem2 per first-group key, in key order, so grid positions match the cases
	 * in LauncherMenuItemClickListener; the tag keeps the key.
	 */
	private void initFirstPage() {
		GridView gridView = (GridView) inflater.inflate(R.layout.launcher_menu_view2, null);
		firstItems = new ArrayList();
		for (int i = 0; i < MenuItemConfig.menuFirstGroupKeys.length; i++) {
			MenuItem2 item = new MenuItem2();
			item.icon = loadIcon(MenuItemConfig.menuFirstGroupKeys[i]);
			item.tag = MenuItemConfig.menuFirstGroupKeys[i];
			// The title uses the string id for key + "_text"; for key k, that is the id mapped for
			// "k_text".
			item.title = launcher.getResources().getText(getIconResId(MenuItemConfig.menuFirstGroupKeys[i] + "_text"))
					.toString();
			firstItems.add(item);
			
		}
		firstAdapter = new MenuAdapter(launcher);
		firstAdapter.setItems(firstItems);
		gridView.setAdapter(firstAdapter);
		pager.addView(gridView);
		gridView.setOnItemClickListener(new LauncherMenuItemClickListener(this));
	}
	
	/**
	 * Added to the pager after the first page, so this grid is page two, and its taps go to
	 * LauncherMenuExtraClickListener.
	 */
	private void initSecondPage() {
		GridView gridView = (GridView) inflater.inflate(R.layout.launcher_menu_view2, null);
		secondItems = new ArrayList();
		
		secondAdapter = new MenuAdapter(launcher);
		for (int i = 0; i < MenuItemConfig.menuSecondGroupKeys.length; i++) {
			MenuItem2 item = new MenuItem2();
			item.icon = loadIcon(MenuItemConfig.menuSecondGroupKeys[i]);
			item.tag = MenuItemConfig.menuSecondGroupKeys[i];
			item.title = launcher.getResources().getText(getIconResId(MenuItemConfig.menuSecondGroupKeys[i] + "_text"))
					.toString();
			secondItems.add(item);
		}
		
		secondAdapter.setItems(secondItems);
		gridView.setAdapter(secondAdapter);
		pager.addView(gridView);
		gridView.setOnItemClickListener(new LauncherMenuExtraClickListener(this));
	}
	
	/**
	 * Asks both grids to redraw from their current MenuItem2 lists.
	 */
	public void refreshAdapters() {
		firstAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Positions 0 to 3 are usable only when WindowUtils.canShowToast(launcher) returns true; any
	 * other position is always usable. Only first-page taps consult this.
	 */
	public boolean canUseItem(int position) {
		boolean canUseFunction = true;
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
			canUseFunction = WindowUtils.canShowToast(launcher);
			break;
		}
		return canUseFunction;
	}
	
	@Override
	public void onThemeChanged() {
		// A theme drawable named launcher_menu_background takes priority, and a null result falls
		// back to R.drawable.menu_bg. This runs once from initPopup and again on each theme
		// change.
		Drawable popupBackgroundDrawable = ThemeManager.getThemeDrawable("launcher_menu_background");
		if (popupBackgroundDrawable != null) {
			popup.setBackgroundDrawable(popupBackgroundDrawable);
		} else {
			popup.setBackgroundDrawable(launcher.getResources().getDrawable(R.drawable.menu_bg));
		}
	}
}
