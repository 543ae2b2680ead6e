/*
 * Handles the standard install-shortcut broadcast by finding a free 1x1 cell in the launcher
 * database and placing the shortcut there. If a launcher activity exists, the shortcut view is
 * built and added to the workspace directly; otherwise only the model stores it. A toast tells the
 * user whether the shortcut was installed or skipped as a duplicate, whether there was no space,
 * or whether the model was not ready yet.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.LayoutGrid;

public class InstallShortcutReceiver extends HiBroadcastReceiver {

	private boolean installShortcut(Context context, Intent data) {
		LauncherApplication app = ((LauncherApplication) context.getApplicationContext());
		// Without a model the shortcut cannot be placed, so the request is refused with a toast.
		if (app.getModel() == null) {
			Toast.makeText(context, context.getResources().getString(R.string.shortcut_installed_fail_after_boot), Toast.LENGTH_SHORT).show();
			return false;
		}
		String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		SQLiteDatabase mDb = new LauncherDatabaseHelper(context).getWritableDatabase();
		int[] span = {1, 1};
		// findFreeCell returns a cell as [screen, cellX, cellY], or null when none is free; the
		// database is closed right after this single lookup.
		int[] xy = LauncherDatabaseHelper.findFreeCell(mDb, span[0], span[1], false);
		mDb.close();
		if (xy != null) {
			DragSource dragInfo = new DragSource();
			dragInfo.screen = xy[0];
			dragInfo.cellX = xy[1];
			dragInfo.cellY = xy[2]; 
			Object extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			// A missing extra or one that is not an Intent aborts quietly, without any toast.
			if (!(extra instanceof Intent)) {
				return false;
			}
			Intent intent = (Intent) extra;
			// An intent without an action gets ACTION_VIEW before the duplicate check and before
			// storage.
			if (intent.getAction() == null) {
				intent.setAction(Intent.ACTION_VIEW);
			}
			// The duplicate extra defaults to true, so the existence check runs only when the
			// sender passes false. For example, duplicate=false with an existing name and intent
			// leads to the duplicate toast.
			if (data.getBooleanExtra("duplicate", true) || !LauncherModel.shortcutExists(context, name, intent)) {
				Launcher launcher = ((LauncherApplication) context.getApplicationContext()).getLauncher();
				// The orientation value is passed as the grid-size argument when converting the
				// cell to pixels and the span to a size.
				int gridSize = context.getResources().getConfiguration().orientation;
				int[] screen = CellLayoutConfig.cellToPixel(dragInfo.cellX, dragInfo.cellY, gridSize);
				int[] size = CellLayoutConfig.getSpanSize(span[0], span[1], gridSize);
				int[] cell = new int[] { dragInfo.cellX, dragInfo.cellY };
				Logger.info("InstallShortcutReceiver", "installShortcut :: found CellXY[ " + dragInfo.cellX + ", " + dragInfo.cellY + " ], screen-->" + dragInfo.screen);
				// With a live launcher the view is added to the workspace at once; otherwise the
				// model stores the shortcut for later.
				if (launcher != null) {
					ShortcutInfo2 info = launcher.getModel().createShortcut(launcher, data, dragInfo.screen, screen, cell, size, span, false);
					View view = launcher.createShortcutView(info);
					Workspace workspace = launcher.getWorkspace();
					workspace.addItemToScreen(view, dragInfo.screen, info.x, info.y, info.width, info.height, cell[0], cell[1], span[0], span[1], launcher.isWaitingForResult(), false);
					launcher.setWorkspaceScreen(300);
				} else {
					((LauncherApplication) context.getApplicationContext()).getModel().addShortcut(context, data, dragInfo.screen, screen, cell, true);
				}
				Toast.makeText(context, context.getString(R.string.shortcut_installed, name), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, context.getString(R.string.shortcut_duplicate, name), Toast.LENGTH_SHORT).show();
			}
			// True is returned for a skipped duplicate too; false only for a missing model, no
			// free cell, or a bad intent.
			return true;
		} else {
			Toast.makeText(context, context.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
			return false;
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
			installShortcut(context, intent);
		}
	}
}
