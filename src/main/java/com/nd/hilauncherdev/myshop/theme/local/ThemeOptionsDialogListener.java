/*
 * Handles a choice in the theme options dialog. optionId names the string array the dialog was
 * built from, and that array fixes what each item index means. The chosen index is turned into a
 * call to confirmDelete, applyTheme or applyQqTheme on the tab.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import android.content.DialogInterface;

import com.nd.hilauncherdev.theme.data.ThemeInfo;

/**
 * 主题操作对话框选项响应
 */
class ThemeOptionsDialogListener implements DialogInterface.OnClickListener {
	final LocalThemeTab tab;
	private final int optionId;
	private final ThemeInfo theme;
	ThemeOptionsDialogListener(LocalThemeTab tab, int optionId, ThemeInfo theme){
		this.tab = tab;
	    this.optionId = optionId;
	    this.theme = theme;}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	// In local_apply_uninstall and local_apply_qq_uninstall, index 0 deletes and 1 applies; in
	// local_apply, index 0 applies. Any other index or optionId does nothing.
	switch (optionId) {
    case R.array.local_apply_uninstall:
        switch (which) {
            case 0:
            	/**
				 *
            	 * 卸载主题
            	 */
                tab.confirmDelete(theme);
                break;
            case 1:
            		/**
					*
            		 * 应用主题
            		 */
                tab.applyTheme(theme);
                break;
        }
        break;
    case R.array.local_apply:
        switch (which) {
            case 0:
            	/**
				 *
            	 * 应用主题
            	 */
                tab.applyTheme(theme);
                break;
        }
        break;
    case R.array.local_apply_qq_uninstall:
        switch (which) {
            case 0:
            	/**
				 *
            	 * 卸载主题
            	 */
                tab.confirmDelete(theme);
                break;
            case 1:
            	/**
				 *
            	 * 应用主题
            	 */
                tab.applyTheme(theme);
                break;
            case 2:
                // Only the QQ array has a third item, so index 2 acts only here.
                tab.applyQqTheme(theme);
                break;
        }
        break;
}
	}
}
