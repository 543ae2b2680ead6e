/*
 * Handles taps on the second page of the launcher menu grid. It closes the popup, sets the prompt
 * state to 1 when the tapped cell is a PromptView, and then runs the action for the cell's
 * position.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.core.view.MessageDialog;
import com.nd.hilauncherdev.framework.view.prompt.PromptView;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AboutUtils;

class LauncherMenuExtraClickListener implements AdapterView.OnItemClickListener {
	final LauncherMenuPopup popupMenu;
	
	LauncherMenuExtraClickListener(LauncherMenuPopup popupMenu) {
		this.popupMenu = popupMenu;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissing first also runs LauncherMenuDismissListener, which hides the overlay before
		// any dialog, activity or process exit follows.
		popupMenu.popup.dismiss();
		
		if (view instanceof PromptView) {
			((PromptView) view).setPromptState(1);
		}
		
		// Positions follow the order of MenuItemConfig.menuSecondGroupKeys, the order
		// initSecondPage used to build the grid; a position above 4 does nothing.
		switch (position) {
		case 0:
			AboutUtils.sendFeedback(popupMenu.launcher);
			break;
		
		case 1:
			String url = "market://details?id=" + popupMenu.launcher.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			ActivityUtils.startActivitySafely(popupMenu.launcher, intent);
			break;
		
		case 2:
			// The dialog's confirm listener is MenuUpdateClickListener, which reaches the popup's
			// handler back through this listener.
			new MessageDialog(popupMenu.launcher, popupMenu.launcher.getString(R.string.menu_update_title), popupMenu.launcher
					.getString(R.string.menu_update_message), new MenuUpdateClickListener(this), null, true);
			break;
		
		case 3:
			((NotificationManager) popupMenu.launcher.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
			// Clears every notification this app posted, then kills the app's own process, so
			// nothing after this call runs.
			Process.killProcess(Process.myPid());
			break;
		
		case 4:
			// Position 4 is the edit-lock entry: resetItem unlocks at once, or asks through a
			// dialog before locking.
			LauncherMenuPopup.resetItemOf(popupMenu, position);
			break;
		}
	}
}
