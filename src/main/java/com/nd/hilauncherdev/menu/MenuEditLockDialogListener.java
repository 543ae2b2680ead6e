/*
 * Confirm handler for the dialog that LauncherMenuPopup.resetItem shows before locking edits. On
 * confirm, it sets the edit lock and swaps the item's title and icon to the locked-state
 * resources. It then shows a notification the first time, shows a toast, refreshes the second grid
 * and reports a statistics event.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

class MenuEditLockDialogListener implements DialogInterface.OnClickListener {
	final LauncherMenuPopup popupMenu;
	/**
	 * item and position refer to the same entry: position indexes both secondItems and
	 * MenuItemConfig.menuSecondGroupKeys.
	 */
	private final MenuItem2 item;
	private final int position;
	
	MenuEditLockDialogListener(LauncherMenuPopup popupMenu, MenuItem2 item, int position) {
		this.popupMenu = popupMenu;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The lock is written first, so the getIconResId call behind loadIconOf chooses the
		// drawable for the locked state.
		ConfigPreferences.getInstance().setEditLocked(true);
		item.title = popupMenu.launcher.getText(R.string.menu_sec_six_text_unlock).toString();
		// Dropping the cached bitmap forces a fresh decode; otherwise the bitmap for the unlocked
		// state would be returned.
		popupMenu.iconCache.remove(MenuItemConfig.menuSecondGroupKeys[position]);
		item.icon = LauncherMenuPopup.loadIconOf(popupMenu, MenuItemConfig.menuSecondGroupKeys[position]);
		
		/**显示Notification通知**/
		SharedPreferences prefs = popupMenu.launcher.getSharedPreferences("config", Context.MODE_PRIVATE);
		// The is_edit_lock_show flag in the private "config" preferences limits the notification
		// to the first lock; later locks only show the toast.
		if (!prefs.getBoolean("is_edit_lock_show", false)) {
			Intent intent = new Intent();
			ToastNotifier.showNotification(popupMenu.launcher.getBaseContext(), R.drawable.logo_mini, R.string.menu_edit_lock_title, R.string.menu_edit_lock_notification, intent);
			// Asking for the same preferences name again returns the same store, so this edit
			// updates the flag that was just read.
			SharedPreferences.Editor editor = popupMenu.launcher.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putBoolean("is_edit_lock_show", true);
			// commit writes synchronously, so the flag is stored before the toast and the refresh.
			editor.commit();
		}
		
		Toast.makeText(popupMenu.launcher, popupMenu.launcher.getText(R.string.menu_edit_locked_toast), Toast.LENGTH_SHORT).show();
		// Only the second adapter needs a refresh, because the lock entry lives on page two.
		popupMenu.secondAdapter.notifyDataSetChanged();
		
		StatisticsReporter.reportEvent(popupMenu.launcher, 1010105);
	}
}
