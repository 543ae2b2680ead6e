/*
 * Progress callbacks that write into a DownloadProgressDialog: percentage on the bar, sizes in KB
 * or MB in the size line. An unaccepted state code shows a short failure toast and then clicks the
 * dialog's cancel button, so failure follows the normal cancel path.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import java.text.DecimalFormat;

final class DownloadProgressListener implements ProgressListener {
	final DownloadProgressDialog dialog;

	DownloadProgressListener(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStateChanged(int taskId, int state) {
		// Accepts any state from 200 to 299, and 301 and 302; any other value shows the toast
		// (duration 0, short) and triggers cancel.
		if (!((state >= 200) && (state <= 299)) && (state != 301)
				&& (state != 302)) {
			Toast.makeText(this.dialog.context, StringIds.download_failed,
					0).show();
			if (this.dialog.cancelButton != null)
				this.dialog.cancelButton.performClick();
		}
	}

	@Override
	public void onProgressChanged(int taskId, long downloadedSize,
			long totalSize) {
		// Returns early when totalSize is 0, which also keeps the percentage below from dividing
		// by zero.
		if (0L == totalSize) {
			return;
		}
		String showSize = null;
		DecimalFormat format = new DecimalFormat("##.##");
		// Units follow 1 MB = 1048576 bytes. Example: 512000 of 3145728 bytes uses the KB/MB
		// template as "500" and "3", and the bar shows 16. When the downloaded size reaches 1 MB
		// but the total is below it, no branch matches and the size text is left unchanged.
		if ((downloadedSize < 1048576L) && (totalSize < 1048576L)) {
			String unit = this.dialog.context.getResources().getString(
					StringIds.download_size_kb_kb);
			showSize = String.format(unit, new Object[] {
					format.format((double) downloadedSize / 1024D),
					format.format((double) totalSize / 1024D) });
		} else if ((downloadedSize < 1048576L) && (totalSize >= 1048576L)) {
			String unit = this.dialog.context.getResources().getString(
					StringIds.download_size_kb_mb);
			showSize = String.format(unit, new Object[] {
					format.format((double) downloadedSize / 1024D),
					format.format((double) totalSize / 1048576D) });
		} else if ((downloadedSize >= 1048576L) && (totalSize >= 1048576L)) {
			String unit = this.dialog.context.getResources().getString(
					StringIds.download_size_mb_mb);
			showSize = String.format(unit, new Object[] {
					format.format((double) downloadedSize / 1048576D),
					format.format((double) totalSize / 1048576D) });
		}

		if (showSize != null)
			this.dialog.sizeView.setText(showSize);
		this.dialog.progressBar
				.setProgress((int) (100L * downloadedSize / totalSize));
	}

	@Override
	public void onError(int taskId, int errorCode) {
	}
}
