/*
 * Applies the results of background scans and cleans to the rubbish-cleaner views on the handler's
 * thread, with one case for each message code. Scans report through 2 (system junk), 3 (app
 * caches) and 4 (leftover app data), which set completed, ready and loaded, the flags the click
 * listeners check before acting. Cleans report through 5, 6 and 7, which refresh counts, clear
 * lists, dismiss the progress dialog and toast what was freed. Message 100 shows scanning progress
 * text.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.AppCacheInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.AppLeftItem;
import com.nd.hilauncherdev.myphone.mycleaner.view.SystemCleanView;

import java.util.Iterator;
import java.util.List;

class RubbishHandler extends Handler {
    final MycleanRubbishActivity activity;
    
    RubbishHandler(MycleanRubbishActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SystemCleanView view;
		switch (msg.what) {
		case 2:
			view = this.activity.systemCleanView;
			// The view takes four counts: temp files, log files, a third slot that is always 0
			// here, and empty directories.
			int[] counts = new int[] { this.activity.scanner.tmpFiles.size(),
					this.activity.scanner.logFiles.size(), 0, this.activity.scanner.emptyDirs.size() };
			view.showScanResult(counts, this.activity.statsBuffer);
			this.activity.updateSystemDesc();
			this.activity.completed = true;
			// The SD-leftover broadcast goes out here only when message 4 has already loaded the
			// leftover list.
			if (this.activity.loaded) {
				this.activity.sendSdLeftBroadcast();
			}
			break;
		case 3:
			this.activity.updateCacheDesc();
			this.activity.cacheListView.setVisibility(View.VISIBLE);
			this.activity.loadingView.setVisibility(View.GONE);
			// The items are set before the empty check, so the no-data view matches what the
			// adapter shows.
			this.activity.cacheAdapter.setItems(this.activity.appCacheItems);
			this.activity.cacheAdapter.notifyDataSetChanged();
			if (this.activity.appCacheItems.size() == 0) {
				this.activity.cacheNoDataView.setVisibility(View.VISIBLE);
			} else {
				this.activity.cacheNoDataView.setVisibility(View.GONE);
			}

			// ready is set last, so RubbishCleanListener acts only once the list is in place.
			this.activity.ready = true;
			break;
		case 4:
			this.activity.updateLeftDesc();
			this.activity.leftErrorView.setVisibility(View.GONE);
			this.activity.cleanItemAdapter.setItems(this.activity.scanner.leftoverApps);
			this.activity.cleanItemAdapter.notifyDataSetChanged();
			// loaded enables AppCleanListener and lets a later message 2 send its broadcast.
			this.activity.loaded = true;
			break;
		case 5:
			// After a system clean, the view is redrawn from the scanner's current lists. The
			// toast fills finishText with counter and pendingSize formatted by
			// Formatter.formatFileSize; for example, 12 and 1048576 read as 12 items and about 1
			// MB.
			this.activity.progressDialog.dismiss();
			this.activity.updateSystemDesc();
			view = this.activity.systemCleanView;
			counts = new int[] { this.activity.scanner.tmpFiles.size(),
					this.activity.scanner.logFiles.size(), 0, this.activity.scanner.emptyDirs.size() };
			view.showScanResult(counts, this.activity.statsBuffer);
			Toast.makeText(this.activity.context,
					String.format(this.activity.finishText, new Object[] { Integer.valueOf(this.activity.counter),
							Formatter.formatFileSize(this.activity.context, this.activity.pendingSize) }),
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			// The freed size is the sum of every listed AppCacheInfo.size, taken before the list
			// is dropped. For example, three apps of 1, 2 and 5 MB report 8 MB.
			// RubbishCleanListener starts this path only when the list is non-empty.
			long size = 0L;
			List cache = this.activity.cacheAdapter.getItems();
			Iterator info = cache.iterator();

			while (info.hasNext()) {
				AppCacheInfo info2 = (AppCacheInfo) info.next();
				size += info2.size;
			}

			// Hiding the description and setting the items to null leaves the adapter empty, with
			// the no-data view shown.
			this.activity.cacheDescView.setVisibility(View.GONE);
			Toast.makeText(this.activity.context, String.format(
					this.activity.context.getString(R.string.mycleaner_cache_clean_info), "" + Formatter.formatFileSize(this.activity.context, size)),
					Toast.LENGTH_SHORT).show();
			this.activity.cacheAdapter.setItems((List) null);
			this.activity.cacheAdapter.notifyDataSetChanged();
			this.activity.cacheNoDataView.setVisibility(View.VISIBLE);
			break;
		case 7:
			// c counts the selection before the loop. The loop removes each selected item from
			// leftoverApps and adds its totalSize, so two items of 10 MB and 4 MB toast a count of
			// 2 and 14 MB.
			long c = (long) this.activity.cleanItemAdapter.getSelectedItems().size();
			long count = 0L;
			Iterator selected = this.activity.cleanItemAdapter.getSelectedItems().iterator();

			while (selected.hasNext()) {
				AppLeftItem info1 = (AppLeftItem) selected.next();
				this.activity.scanner.leftoverApps.remove(info1);
				count += info1.totalSize;
			}

			this.activity.updateLeftDesc();
			// The selection is cleared after the totals are taken and before the adapter is reset,
			// so the next click finds nothing selected.
			this.activity.cleanItemAdapter.getSelectedItems().clear();
			this.activity.cleanItemAdapter.setItems(this.activity.scanner.leftoverApps);
			this.activity.cleanItemAdapter.notifyDataSetChanged();
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity.context, String.format(
					this.activity.getString(R.string.mycleaner_appleft_clean_finish), new Object[] { Long.valueOf(c),
					Formatter.formatFileSize(this.activity.context, count) }), Toast.LENGTH_SHORT).show();
			// The SD-leftover broadcast is sent again after each leftover clean.
			this.activity.sendSdLeftBroadcast();
			break;
		case 100:
			// The scanning label is followed by whatever msg.obj holds, converted with toString().
			this.activity.cacheDescView.setText(this.activity.getString(R.string.mycleaner_clean_scaning_text)
					+ msg.obj.toString());
			break;
		}

	}
}
