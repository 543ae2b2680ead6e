/*
 * Background task that fetches the detail for the activity's package name and switches the
 * activity's views by outcome. onPreExecute shows tabViewOne, doInBackground stores the result in
 * activity.detail and returns a code, and onPostExecute hides tabViewOne and shows one of
 * contentView, tabViewTwo or tabViewFour. The codes are 10001 for success, 10000 for I/O-type
 * failures and -1 for anything else. Cancelling clears activity.detail.
 */
package com.nd.hilauncherdev.appmarket;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

class LoadAppsTask extends AsyncTask<Void, Void, Integer> {

	final AppMarketAppDetailActivity activity;

	LoadAppsTask(AppMarketAppDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every listed type except the Apache ProtocolException is an IOException, so any IOException,
	 * including the one thrown when no network is available, maps to 10000.
	 */
	private int getErrorCode(Exception e) {
		if (e instanceof MalformedURLException || e instanceof IOException || e instanceof SocketTimeoutException
				|| e instanceof EOFException || e instanceof SocketException || e instanceof ProtocolException
				|| e instanceof org.apache.http.ProtocolException) {
			return 10000;
		} else {
			return -1;
		}
	}

	protected Integer loadApps(Void... params) {
		int responseCode;
		try {
			if (!TelephoneUtil.isNetworkAvailable(activity.context)) {
				throw new IOException("No availabled connection!");
			}

			activity.detail = activity.oneKeyHelper.fetchDetail(activity.packageName);
			responseCode = 10001; // SUCCEED
		} catch (Exception e) {
			Log.e("com.nd.hilauncherdev", "load apps failed:" + e.toString());
			responseCode = getErrorCode(e);
		}
		return responseCode;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadApps(params);
	}

	@Override
	protected void onCancelled() {
		activity.detail = null;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) { // call back to ui thread
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.tabViewOne.setVisibility(View.VISIBLE);
	}

	protected void handleResult(Integer responseCode) {
		activity.tabViewOne.setVisibility(View.GONE);
		switch (responseCode) {
			case -1:
				activity.tabViewTwo.setVisibility(View.VISIBLE);
				break;
			case 10000:
				activity.tabViewFour.setVisibility(View.VISIBLE);
				break;
			case 10001:
				// A fetch that returns null without throwing is shown like the -1 case.
				if (activity.detail != null) {
					activity.contentView.setVisibility(View.VISIBLE);
					AppMarketUtils.refreshItemStatus(activity.context, activity.appItem);
					activity.refreshDetail();
				} else {
					activity.tabViewTwo.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}
}
