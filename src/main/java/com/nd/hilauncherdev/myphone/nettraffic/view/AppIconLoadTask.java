/*
 * Loads an app's icon off the UI thread and then shows it in its list row. doInBackground hands
 * its params to loadIcon, which asks the PackageManager for the icon and returns the row view.
 * onPostExecute then passes that view to applyIcon on the UI thread. applyIcon finds the row
 * through the RankingItemHolder stored as the view's tag, so the caller must tag the view before
 * executing the task.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.model.AppTrafficInfo;

/**
 * 加载应用图标任务的工作方法
 */
class AppIconLoadTask extends AsyncTask<Object, Integer, View> {
	/**
	 * 实际的应用图标加载工作方法
	 * 注：这个方法在线程池中执行，不要进行UI操作，也不要使用AsyncTask中提供的操作方法
	 * @param params 参数列表，type = {"appInfo", "packageManager", "view"}
	 * @return 更新后的View组件，null if loadIcon failed
	 */
	protected View loadIcon(Object... params) {
		try {
			AppTrafficInfo rankingApp = (AppTrafficInfo) params[0];
			PackageManager packageManager = (PackageManager) params[1];
			View view = (View) params[2];

			// The iconLoaded flag keeps each AppTrafficInfo to one PackageManager lookup, so a
			// recycled row skips it.
			if (!rankingApp.iconLoaded) {
				rankingApp.icon = packageManager.getApplicationIcon(rankingApp.applicationInfo);
				rankingApp.iconLoaded = true;
			}

			return view;
		}
		catch (Exception e) {
			e.printStackTrace();
			// On a null result, applyIcon's getTag call throws and its catch only prints the
			// trace, so nothing is drawn.
			return null;
		}
	}

	/**
	 * 使用后台加载好的view更新应用图标显示
	 * @param view 后台加载好图标的控件
	 */
	protected void applyIcon(View view) {
		try {
			RankingItemHolder holder = (RankingItemHolder) view.getTag();
			// The icon comes from the holder's current appInfo, which is the object loadIcon
			// filled only if the row was not rebound in the meantime.
			holder.iconView.setImageDrawable(holder.appInfo.icon);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected View doInBackground(Object... params) {
		return loadIcon(params);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(View view) {
		applyIcon(view);
	}
}
