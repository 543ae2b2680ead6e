/*
 * Button handler for the theme follow-up dialog that re-applies the theme id returned by
 * ThemeManager.getOldThemeId, through applyThemeWithWaitDialog.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

class RestoreThemeListener implements DialogInterface.OnClickListener {
	final FirstConfirmListener parentListener;
	private final Context context;

	RestoreThemeListener(FirstConfirmListener parentListener,
			Context context) {
		this.parentListener = parentListener;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String oldThemeId = ThemeManager.getOldThemeId(context);
		// Nothing is done when that id is "0" or ThemeUtils reports it unavailable; any other id
		// is applied. The dialog and the button index are ignored.
		if("0".equals(oldThemeId) || !ThemeUtils.isThemeAvailable(oldThemeId)){
			//异常情况下不做任何处理
		}else{
			ThemeManager.applyThemeWithWaitDialog(context, oldThemeId);
		}
	}
}
