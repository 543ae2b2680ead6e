/*
 * Turns a tap in the add-widget dialog into a widget. The row index picks an item type,
 * LauncherWidgetHelper builds its info and view, and a short toast is shown when no view comes
 * back.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * Dialog监听器， 用于用户点击后创建Widget
 */
class AddWidgetDialogListener implements android.content.DialogInterface.OnClickListener {

	private final Launcher launcher;

	AddWidgetDialogListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		// Row 0 gives 1011 and row 1 gives 2014, in the row order of the dialog's adapter. Any
		// other index keeps -1, for which createWidgetInfo returns null and nothing happens.
		int itemType = -1;
        switch (which) {
            case 0:
                itemType = 1011;
                break;
            case 1:
                itemType = 2014;
                break;
        }

		AppWidgetInfo appWidgetInfo = LauncherWidgetHelper.createWidgetInfo(itemType);
        if (appWidgetInfo != null) {
			View widgetView = LauncherWidgetHelper.createWidgetView(appWidgetInfo, this.launcher);
            if (widgetView == null) {
				Toast.makeText(this.launcher, R.string.toast_add_widget_fail, Toast.LENGTH_SHORT).show();
				return;
			}
        }
    }
}
