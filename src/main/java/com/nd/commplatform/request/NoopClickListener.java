/*
 * Negative-button listener for the download prompt that does nothing; the AlertDialog closes
 * itself.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
	
	final DownloadPrompt	outerPrompt;

	NoopClickListener(DownloadPrompt fAddclickhandler) {
		this.outerPrompt = fAddclickhandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
