package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;

/**
 * 对话框回调
 */
public interface DialogCallback {
	public void onPositive(Dialog paramDialog);

	public void onConfirm(Dialog paramDialog, String paramEditText);

	public void onNegative(Dialog paramDialog);
}
