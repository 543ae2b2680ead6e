/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever button index
 * arrives.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.content.DialogInterface;

/**
 * 关闭对话框响应
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final InstallFailedDialogTask task;
	DismissDialogListener2(InstallFailedDialogTask task){
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
