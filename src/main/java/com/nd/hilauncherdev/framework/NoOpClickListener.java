/*
 * A dialog button listener that leaves dismissal to the dialog itself.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;

/**
 * 默认的取消按钮监听器，不做任何处理
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
