/*
 * Raw AsyncTask. doInBackground fetches the icon into the record and returns the cell view.
 * onPostExecute then runs on the UI thread and sets the image from the cell's holder.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

/**
 * Loads the icon of a top traffic app off the UI thread, with params of record, PackageManager
 * and cell view, then shows the icon of the record the cell holds now.
 */
class IconLoadTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		try {
			TrafficRecord info = (TrafficRecord) params[0];
			PackageManager packageManager = (PackageManager) params[1];
			// iconLoaded caches the fetch, so a record that already has its icon skips
			// PackageManager.
			if (!info.iconLoaded) {
				info.icon = packageManager.getApplicationIcon(info.applicationInfo);
				info.iconLoaded = true;
			}
			return params[2];
		} catch (Exception e) {
			Log.e("NetTrafficMonitorView", "Error loading icon", e);
			// Null tells onPostExecute to leave the cell unchanged.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object view) {
		if (view != null) {
			AppViewHolder holder = (AppViewHolder) ((View) view).getTag();
			holder.iconView.setImageDrawable(holder.info.icon);
		}
	}
}
