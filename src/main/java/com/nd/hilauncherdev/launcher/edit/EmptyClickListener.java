package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

/**
 * 空响应方法
 * 
 */
class EmptyClickListener implements View.OnClickListener {

	final LauncherEditView editView;

	EmptyClickListener(LauncherEditView editView) {
		this.editView = editView;
	}// end constructor

	public void onClick(View v) {

	}// end onclick

}// end class
