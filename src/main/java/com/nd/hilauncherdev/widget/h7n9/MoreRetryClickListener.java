/*
 * On a click of the bottom refresh area, shows the retrying text if the status view exists and
 * calls loadData for a new fetch.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;

import com.nd.android.pandahome.hd.R;

class MoreRetryClickListener implements View.OnClickListener {
	final H7N9Widget widget;

	MoreRetryClickListener(H7N9Widget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View arg0) {
		if(widget.statusView != null){
			widget.statusView.setText(widget.getContext().getText(R.string.h7n9_retry_fetching));
		}
		widget.loadData();
	}
	
}
