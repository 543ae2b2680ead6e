package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;

/**
 * 使用指定主题的对话框，同CustomDialog
 */
public class CommonDialog extends CustomDialog {

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}
}
