/*
 * On a click of the status line, shows the retrying text when the view is bound and calls
 * loadData, so a failed fetch can be retried.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;

import com.nd.android.pandahome.hd.R;

class RetryClickListener implements View.OnClickListener {
	final H7N9Widget widget;
	RetryClickListener(H7N9Widget widget) {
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
