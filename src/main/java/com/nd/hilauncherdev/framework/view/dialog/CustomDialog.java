/*
 * Dialog subclass that only passes the context and a theme resource id to the platform Dialog
 * constructor.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定主题的对话框，内容由CommonDialogBuilder填充
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
