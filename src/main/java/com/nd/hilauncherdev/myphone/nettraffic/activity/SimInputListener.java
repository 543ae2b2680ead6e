/*
 * Handles the confirm of the auto adjust dialog by sending the SMS query through
 * TrafficSmsAdjuster; the typed value is ignored. When the SIM isn't ready it only shows an error.
 * Return codes 1 and 2 show a settings error and open SimBelongActivity with "autoAjust" set, so
 * the region can be chosen and the query retried from there.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.InputCallback;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficSmsAdjuster;

class SimInputListener implements InputCallback {

	SimInputListener(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onInput(String value, Dialog dialog) {
		if (!TrafficSmsAdjuster.isSimReady(context)) {
			Toast.makeText(context, R.string.netflow_ajust_sim_error_info, Toast.LENGTH_LONG).show();
			dialog.dismiss();
		} else {
			int i = (new TrafficSmsAdjuster(context)).sendQuery();
			if (i == 1) {
				Toast.makeText(context, R.string.netflow_not_sim_setting_info, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(context, SimBelongActivity.class);
				intent.putExtra("autoAjust", true);
				context.startActivity(intent);
			} else if (i == 2) {
				Toast.makeText(context, R.string.netflow_sim_setting_err_info, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(context, SimBelongActivity.class);
				intent.putExtra("autoAjust", true);
				context.startActivity(intent);
			}
			// On 0, onReady is called only when a callback was given, and the notice text depends
			// on the "notify_ico_win" flag, which defaults to false; with no callback, no notice
			// is shown.
			if (i == 0 && callback != null) {
				callback.onReady();
				if (TrafficPrefs.getInstance(context).getBoolean("notify_ico_win", false))
					Toast.makeText(context, R.string.net_traffic_monitor_hit_3_sending_notify, Toast.LENGTH_LONG).show();
				else
					Toast.makeText(context, R.string.net_traffic_monitor_hit_3_sending, Toast.LENGTH_LONG).show();

			}
			// Once the SIM is ready, the dialog closes on every path, including unknown return
			// codes.
			dialog.dismiss();
		}
	}

	private final ResultCallback callback;
	private final Context context;
}
