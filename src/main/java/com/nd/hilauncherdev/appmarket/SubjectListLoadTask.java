/*
 * Loads an app list for a keyword off the main thread and records on the activity whether it
 * failed. loadList checks the network, times the dataManager.loadApps call through
 * activity.loadStartTime and returns 10001 or an error code. showResult clears the loading flag.
 * On success it appends results to editorApps and rebuilds displayApps; otherwise it sets
 * loadFailed. It always ends with updateLoadState.
 */
package com.nd.hilauncherdev.appmarket;

import android.os.AsyncTask;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * 专题列表数据加载任务
 */
class SubjectListLoadTask extends AsyncTask<String, Void, Integer> {
	private List results;
	final AppMarketSubjectActivity activity;

	SubjectListLoadTask(AppMarketSubjectActivity activity) {
		this.activity = activity;
	}

	private int getErrorCode(Exception ex) {
		// Listed network and URL exceptions give 10000 and any other exception gives -1;
		// showResult treats both as a failure.
		if (ex instanceof MalformedURLException) {
			return 10000;
		} else if (ex instanceof IOException) {
			return 10000;
		} else if (ex instanceof SocketTimeoutException) {
			return 10000;
		} else if (ex instanceof EOFException) {
			return 10000;
		} else if (ex instanceof SocketException) {
			return 10000;
		} else if (ex instanceof ProtocolException) {
			return 10000;
		} else if (ex instanceof org.apache.http.ProtocolException) {
			return 10000;
		} else {
			return -1;
		}
	}

	protected Integer loadList(String... params) {
		Integer msg;
		final String keyword = params[0];
		try {
			if (! TelephoneUtil.isNetworkAvailable(activity.context))
				throw new IOException("No availabled connection!");
			// The start time is stored on the activity, so the duration log reads that shared
			// field.
			activity.loadStartTime = System.currentTimeMillis();
			results = activity.dataManager.loadApps(null, keyword, 1);
			Log.d("AppMarketSubjectActivity",
					"list data load time span:"
							+ (System.currentTimeMillis() - activity.loadStartTime));
			msg = 10001;
		} catch (Exception e) {
			Log.e("com.nd.hilauncherdev", "load editor recommend apps failed:"
							+ e.toString());
			msg = getErrorCode(e);
		}
		return msg;
	}

	protected void showResult(Integer result) {
		activity.loading = false;
		switch (result) {
		case 10000:
		case -1:
			activity.loadFailed = true;
			break;
		case 10001:
			// A null or empty list counts as a failed load even though the call returned normally.
			if (results == null || results.size() <= 0) {
				activity.loadFailed = true;
			} else {
				activity.editorApps.addAll(results);
				activity.displayApps.clear();
				activity.displayApps.addAll(activity.editorApps);
				activity.listAdapter.notifyDataSetChanged();
				activity.onListUpdated();
				activity.loadFailed = false;
			}
			break;
		}
		// updateLoadState runs for every outcome, after loading and loadFailed have been set.
		activity.updateLoadState();
	}

	protected Integer doInBackground(String... params) {
		return loadList(params);
	}

	@Override
	protected void onCancelled() {
		// A cancelled task skips onPostExecute, so the list is cleared and released here.
		if (results != null)
			results.clear();
		results = null;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}
}
