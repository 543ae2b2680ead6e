/*
 * Fills the edit box layout's storage line with the used and total SD card size and sets its
 * progress bar. When either size query returns -1, it shows a not-found toast and uses a total of
 * 1 and free space of 0, so the text and the division below still work.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.text.format.Formatter;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class StorageInfoUpdater implements Runnable {

	final BottomEditBoxLayout layout;

	StorageInfoUpdater(final BottomEditBoxLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		String sdCardLabel = layout.getResources().getText(R.string.storage_come_sdcard).toString();
		layout.storageSize = StorageUtil.getAvailableSize();
		long totalSize = StorageUtil.getTotalSize();
		if (layout.storageSize == -1 || totalSize == -1) {
			Toast.makeText(layout.context, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
			totalSize = 1;
			layout.storageSize = 0;
		}

		// Used space is total minus available. For example, a total of 8 GB with 3 GB free shows
		// the label followed by about 5 GB / 8 GB.
		layout.sdCardView.setText((new StringBuilder(String.valueOf(sdCardLabel))).append(":")
				.append(Formatter.formatFileSize(layout.context, totalSize - layout.storageSize)).append(" / ")
				.append(Formatter.formatFileSize(layout.context, totalSize)).toString());
		int width = layout.sdCardView.getWidth();
		// The view may not be laid out yet; fall back to the screen width
		if (width == 0) {
			width = ScreenMetrics.getWidth(layout.context);
		}

		// Progress scales free space to the view width in pixels. For example, 3 GB free of 8 GB
		// on a 480 px width gives 3 × 480 / 8 = 180.
		int progress = (int) ((double) (layout.storageSize * width) * 1.0D / (double) totalSize);
		StorageUtil.showStorageBar(layout.storageLayout, totalSize - layout.storageSize, totalSize);
		layout.cleanImage.setProgress(progress);
		layout.cleanImage.setIndeterminate(false);
	}
}
