/*
 * Callbacks used by the award dialog's listeners: positive for share, confirm for sure with the
 * typed number, and negative for known.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;

/**
 * 对话框回调
 */
public interface DialogCallback {
	public void onPositive(Dialog dialog);

	public void onConfirm(Dialog dialog, String number);

	public void onNegative(Dialog dialog);
}
