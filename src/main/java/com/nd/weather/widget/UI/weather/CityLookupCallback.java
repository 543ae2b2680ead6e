/*
 * Receives the result of a location lookup for the city manager screen. If the screen is
 * finishing, it sends message 1 to close the progress dialog. A null result sends message 0 for
 * the error toast. Otherwise CityLookupRunnable resolves the city on the shared executor.
 */
package com.nd.weather.widget.UI.weather;

import com.nd.calendar.sync.location.LookupListener;
import com.nd.calendar.sync.location.LookupResult;

final class CityLookupCallback extends LookupListener {
	final UICityMgr2Activity activity;

	CityLookupCallback(UICityMgr2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResult(LookupResult result) {
		try {
			if (activity.isFinishing()) {
				activity.mHandler.sendEmptyMessage(1);
			} else if (result == null) {
				activity.mHandler.sendEmptyMessage(0);
			} else {
				boolean dialog = activity.progressDialog.isShowing();
				// If the dialog was already dismissed, the result is dropped and no message is
				// sent.
				if (dialog) {
					UICityMgr2Activity.executor.execute(new CityLookupRunnable(activity, result));
				}
			}
		} catch (Exception e) {
			// Any exception is reported as a failed lookup.
			e.printStackTrace();
			activity.mHandler.sendEmptyMessage(0);
		}
	}
}
