/*
 * Dialog button handler that applies the default scene through the SceneManager instance for the
 * stored context.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;

/** 
 * 恢复默认空间点击事件
 *  
 */
class ResetClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	ResetClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		SceneManager.getInstance(context).applyDefaultScene();
	}
}
