package com.nd.hilauncherdev.core.view;

import android.content.Context;
import android.view.View;

/**
 * 创建后立即显示的确认框，同MessageDialog
 */
public class CommonDialog extends MessageDialog {

	public CommonDialog(Context context, String title, String message, View.OnClickListener positiveListener,
			View.OnClickListener negativeListener) {
		super(context, title, message, positiveListener, negativeListener);
	}
}
