/*
 * Handler that turns the grid's message codes into UI changes: 1 and 2 switch the state view, 3
 * attaches the adapter, 4 ends a timed-out install dialog and 5 hides the initializing view.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LocalThemeHandler extends Handler {

	final LocalThemeGrid grid;

	LocalThemeHandler(LocalThemeGrid grid) {
		this.grid = grid;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1 :
				grid.updateViewState(ThemeLoadState.SDCARD_NOEXIST);
				break;
			case 2 :
				grid.updateViewState(ThemeLoadState.LOAD_THEME);
				break;
			case 3 :
				grid.themeGrid.setAdapter(grid.themeAdapter);
				break;
			case 4 :
				// Acts only when arg1 equals the dialog's start time cast to int, so a timeout
				// left over from an earlier dialog is ignored.
				if ((grid.confirmDialog != null)
						&& (grid.confirmDialog.isShowing())
						&& (message.arg1 == (int) grid.confirmDialog.getStartTime())) {
					grid.confirmDialog.dismiss();
					Toast.makeText(grid.context,
							grid.context.getString(R.string.theme_install_timeout),
							0).show();
				}
				break;
			case 5 :
				grid.initializeView.setVisibility(android.view.View.GONE);
				break;
			default :
				break;
		}
	}
}
