/*
 * Finishes the hosting activity when the online detail tab's context is an Activity; otherwise the
 * click does nothing.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.app.Activity;
import android.view.View;

class FontNetInfoBackClick implements View.OnClickListener {
	final FontNetInfoTabView tabView;

	FontNetInfoBackClick(FontNetInfoTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		if (tabView.context instanceof Activity)
			((Activity) tabView.context).finish();
	}
}
