/*
 * Callback that DownloadProgressDialog invokes before it closes on cancel.
 */
package com.nd.commplatform.request;

public abstract interface CancelListener {
	public abstract void onCancel();
}
