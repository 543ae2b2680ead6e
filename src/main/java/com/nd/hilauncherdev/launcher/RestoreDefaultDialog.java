/*
 * Builds and shows the top-level restore-default dialog from string resources. Its two buttons go
 * to FirstConfirmListener, which asks a follow-up theme question, and SettingsResetListener, which
 * deletes the launcher database and restarts the app.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;

import com.nd.hilauncherdev.framework.ViewFactory;

/**
 * 恢复默认对话框
 * 
 */
public class RestoreDefaultDialog{
	public static void showRestoreDefaultDialog(Context context){
		Dialog dialog = ViewFactory.createDialogWithButtons(context, -1,
				context.getString(R.string.dialog_restore_desk_default_title),
				context.getString(R.string.dialog_restore_desk_default_content),
				context.getString(R.string.dialog_restore_desk_default_btn_theme_first),
				context.getString(R.string.dialog_restore_desk_default_btn_settings_first),
				new FirstConfirmListener(context),
				new SettingsResetListener(context));
		 dialog.show();
	}
}
