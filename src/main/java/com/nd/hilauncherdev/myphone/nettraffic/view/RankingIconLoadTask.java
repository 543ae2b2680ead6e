/*
 * Loads an app icon in the background; the params are the TrafficRecord, a PackageManager and the
 * row view, in that order. doInBackground stores the icon on the record and marks it loaded.
 * onPostExecute then runs on the UI thread and sets the icon of whatever record the row's holder
 * points to at that moment.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

class RankingIconLoadTask extends AsyncTask { // 异步图标加载
	
    protected View loadIcon(Object... params) {
        View view;
        try {
        	TrafficRecord info = (TrafficRecord) params[0];
            PackageManager packageManager = (PackageManager) params[1];
            view = (View) params[2];
            if (!info.iconLoaded) {
                info.icon = packageManager.getApplicationIcon(info.applicationInfo);
                info.iconLoaded = true;
            }
        } catch (Exception e) {
            Log.e("NetTrafficRankingGprsWifiView", "Error loading icon", e);
            // On any failure the result is null; showIcon then fails on getTag and only logs the
            // error.
            view = null;
        }
        return view;
    }

    protected void showIcon(View view) {
        try {
            RankingViewHolder holder = (RankingViewHolder) view.getTag();
            holder.icon.setImageDrawable(holder.info.icon);
        } catch (Exception e) {
            Log.e("NetTrafficRankingGprsWifiView", "Error showing icon", e);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadIcon(params);
    }

    @Override
    protected void onPostExecute(Object view) {
        showIcon((View) view);
    }
}
