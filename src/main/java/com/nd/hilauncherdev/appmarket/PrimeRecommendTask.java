/*
 * Loads recommended apps for a keyword off the main thread and shows them in the activity's list.
 * The background step checks the network, calls dataManager.loadApps with the first parameter and
 * keeps the list in results, returning 10001 or an error code. onPostExecute hides the loading
 * view. It then either appends to primeApps, rebuilds displayApps, refreshes the adapter and
 * selects tab 1, or shows a connection-failed toast.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * 首页推荐资源加载器
 */
class PrimeRecommendTask extends AsyncTask<String, Void, Integer> {
	private List results;
	final AppMarketSubjectActivity activity;
	
	PrimeRecommendTask(AppMarketSubjectActivity activity) {
		this.activity=activity;
	}

	/**
	 * Every listed network or URL exception maps to 10000 and anything else maps to -1; showResult
	 * shows the same toast for both.
	 */
	private int getErrorCode(Exception ex) {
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
		// Only the first parameter is used, so execute must be given at least one string.
		final String keyword = params[0];
		try {
			if (! TelephoneUtil.isNetworkAvailable(activity.context))
				throw new IOException("No availabled connection!");

			results = activity.dataManager.loadApps(null, keyword, 1);

			msg = 10001;
		} catch (Exception e) {
			Log.e("com.nd.hilauncherdev", "load prime recommend apps failed:"
							+ e.toString());
			msg = getErrorCode(e);
		}
		return msg;
	}

	protected void showResult(Integer result) {
		activity.loadingView.setVisibility(View.GONE);
		switch (result) {
		case 10000:
		case -1:
			ToastNotifier.showToast(activity.context,
					R.string.app_market_app_market_connection_failed);
			break;
		case 10001:
			// A successful call that returns a null or empty list is reported the same way as a
			// failure.
			if (results != null && results.size() > 0) {
				// primeApps grows with each successful run, while displayApps is rebuilt from it.
				activity.primeApps.addAll(results);
				activity.displayApps.clear();
				activity.displayApps.addAll(activity.primeApps);
				activity.listAdapter.notifyDataSetChanged();
				activity.selectTab(1);
			} else {
				ToastNotifier.showToast(activity.context,
						R.string.app_market_app_market_connection_failed);
			}
			break;
		}
	}

	protected Integer doInBackground(String... params) {
		return loadList(params);
	}

	@Override
	protected void onCancelled() {
		// A cancelled task skips onPostExecute, so the loaded list is cleared and released here.
		if (results != null)
			results.clear();
		results = null;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loadingView.setVisibility(View.VISIBLE);
	}

}
