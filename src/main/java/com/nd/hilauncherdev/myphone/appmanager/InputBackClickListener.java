/*
 * Closes the InputMthodActivity it was created with when the view it is set on is clicked.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

/**
 * 返回按钮
 */
class InputBackClickListener implements View.OnClickListener {

	final InputMthodActivity activity;

	InputBackClickListener(InputMthodActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
