/*
 * Cancel-button handler: it informs the dialog's CancelListener, if one is set, and then cancels
 * the dialog, the same order the BACK key uses.
 */
package com.nd.commplatform.request;

import android.view.View;

final class DownloadCancelClickListener implements View.OnClickListener {
	final DownloadProgressDialog dialog;

	DownloadCancelClickListener(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.cancelListener != null)
			this.dialog.cancelListener.onCancel();
		this.dialog.cancel();
	}
}
