/*
 * Handles the city manager screen's messages from lookup threads. It is built with the no-argument
 * Handler constructor, so the messages run on the Looper of the thread that created it.
 */
package com.nd.weather.widget.UI.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

final class CityMgrHandler extends Handler {
	final UICityMgr2Activity activity;

	CityMgrHandler(UICityMgr2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Message 2 loads the city lists, 1 closes the dialog after lookup, and 0 shows a GPS
		// error toast.
		switch (msg.what) {
		default:
			break;

		case 2:
			UICityMgr2Activity.initCityData(activity);
			break;

		case 1:
			// Message 1 dismisses the dialog and then clears the screen's reference to it; both
			// steps are skipped once the screen is finishing.
			if (!activity.finishing && activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				UICityMgr2Activity.clearProgressDialog(activity);
			}
			break;

		case 0:
			// Message 0 dismisses the dialog but keeps the reference, and it shows the toast even
			// while the screen is finishing.
			if (!activity.finishing && activity.progressDialog != null)
				activity.progressDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), R.string.weather_gps_error, Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
}
