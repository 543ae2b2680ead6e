/*
 * Main-thread handler that toggles the detail view's loading indicators: code -2 shows the
 * hidden-loading view, code 1 hides both, and other codes are ignored.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FontLocalInfoHandler extends Handler {
	final FontLocalInfoView infoView;

	FontLocalInfoHandler(FontLocalInfoView infoView) {
		this.infoView = infoView;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == -2){
			infoView.hiddenLoadingView.setVisibility(View.VISIBLE);
			infoView.loadingView.setVisibility(View.GONE);
		}else if (msg.what == 1) {
			infoView.loadingView.setVisibility(View.GONE);
			infoView.hiddenLoadingView.setVisibility(View.GONE);
		}
	}
}
