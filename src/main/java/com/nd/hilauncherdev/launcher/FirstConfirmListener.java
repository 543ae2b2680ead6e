/*
 * Handles a button of the restore-default dialog by opening a second confirmation dialog about the
 * theme, built with the same context. Its two button listeners are RestoreThemeListener and
 * ThemeResetListener, passed in the same order as the yes and no labels. Each receives this
 * listener and the context.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.ViewFactory;

class FirstConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;

	FirstConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Dialog themeDialog = ViewFactory.createDialogWithButtons(context, -1,
				context.getString(R.string.dialog_restore_desk_default_btn_theme_first),
				context.getString(R.string.dialog_restore_desk_default_btn_theme_content),
				context.getString(R.string.dialog_restore_desk_default_btn_yes),
				context.getString(R.string.dialog_restore_desk_default_btn_no),
				new RestoreThemeListener(this,context),
				new ThemeResetListener(this,context));
		themeDialog.show();
	}
}
