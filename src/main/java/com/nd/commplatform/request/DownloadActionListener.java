/*
 * Serves as the page's action listener and as the download's session. Only a nonzero result code
 * does anything: it shows a short download-failed toast.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.widget.ActionListener;

/**
 * Follows a download the web page started: tells how it ended, and lets it run on when the page
 * closes.
 */
class DownloadActionListener extends SessionBase implements ActionListener {

	final WebContentHelper owner;

	DownloadActionListener(WebContentHelper owner) {
		this.owner = owner;
	}

	/**
	 * Ignores every action id, including the page closing, so nothing here stops the download.
	 */
	@Override
	public void onAction(int actionId) {
	}

	/**
	 * Code 0 is silent; every other code gives the same toast, whatever the data holds.
	 */
	@Override
	public void dispatch(int code, Object data) {
		if (code != 0)
			Toast.makeText(owner.context, StringIds.download_failed, Toast.LENGTH_SHORT).show();
	}
}
