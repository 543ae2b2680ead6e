/*
 * Click handler that, when the bar holds a download task, shows a confirm dialog whose message is
 * built from the task's title. The confirm and cancel listeners both receive this listener, giving
 * them access to the bar.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;

class AppMarketConfirmClickListener implements View.OnClickListener {
	final AppMarketDownloadBar bar;
	
	AppMarketConfirmClickListener(AppMarketDownloadBar bar) {
		this.bar = bar;
	}
	@Override
	public void onClick(View view) {
		if (bar.downloadTask != null) {
			String msg = bar.getContext().getString(R.string.app_market_confirm_install, bar.downloadTask.getTitle());
			Dialog confirmDialog = ViewFactory.createConfirmDialog(bar.getContext(), bar.getContext().getString(R.string.app_market_confirm_install_title), msg, new ConfirmListener(this), new CancelListener(this));
			confirmDialog.show();
		}	
	}
}
