/*
 * Dialog item listener that routes the chosen row to the grid, reading the row index according to
 * which menu array was shown.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import android.content.DialogInterface;

import com.nd.hilauncherdev.theme.data.ThemeInfo;

class ThemeOptionClickListener implements DialogInterface.OnClickListener {

	final LocalThemeGrid grid;

	private final ThemeInfo theme;

	private final int optionId;

	ThemeOptionClickListener(LocalThemeGrid grid, int optionId,
			ThemeInfo theme) {
		this.grid = grid;
		this.optionId = optionId;
		this.theme = theme;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The same index means different things per menu. In launcher_theme_menu_2 row 0 deletes.
		// In the current menu 0 previews and 1 deletes. The uninstallable menu adds 2 to confirm
		// removal. Unknown menus or rows do nothing.
		switch (this.optionId) {
			case R.array.launcher_theme_menu_2 :
				switch (which) {
					case 0 :
						this.grid.onDeleteTheme(this.theme);
						break;
					default :
						break;
				}
				break;
			case R.array.launcher_theme_menu_current :
				switch (which) {
					case 0 :
						this.grid.previewTheme(this.theme);
						break;
					case 1 :
						this.grid.onDeleteTheme(this.theme);
						break;
					default :
						break;
				}
				break;
			case R.array.launcher_theme_menu_uninstallable :
				switch (which) {
					case 0 :
						this.grid.previewTheme(this.theme);
						break;
					case 1 :
						this.grid.onDeleteTheme(this.theme);
						break;
					case 2 :
						this.grid.confirmRemoveTheme(this.theme);
						break;
					default :
						break;
				}
				break;
			default :
				break;
		}
	}
}
