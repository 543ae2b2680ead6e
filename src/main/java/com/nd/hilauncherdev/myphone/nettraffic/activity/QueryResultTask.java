/*
 * Handles the region lookup result on the activity's handler. It stores the SIM message, saves the
 * selection and sets result code 1, and in auto adjust mode also sends the SMS query. It then
 * finishes SimBelongActivity and broadcasts the refresh action that AutoCheckoutReceiver listens
 * for.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficSmsAdjuster;
import com.nd.hilauncherdev.myphone.nettraffic.model.FlowResult;

class QueryResultTask implements Runnable
{

	QueryResultTask(QueryClickListener listener, FlowResult flowResult)
	{
		host = listener;
		result = flowResult;
	}

	@Override
	public void run()
	{
		// With a null result nothing is saved and the activity stays open.
		if (result != null)
		{
			if (result.getCode() == null)
			{
				Toast.makeText(host.activity.getBaseContext(), host.activity.getString(R.string.net_traffic_simbelong_from_net_code_error), Toast.LENGTH_LONG).show();
			}
			// Stored as "code|number"; code "X" and number "Y" give "X|Y".
			String tempVar = new StringBuilder(String.valueOf(result.getCode())).append("|").append(result.getNumber()).toString();
			TrafficPrefs.getInstance(host.activity.getBaseContext()).putString("sim_message", tempVar);

			host.activity.saveSelection();
			host.activity.setResult(1);
			if (host.activity.autoAdjust)
			{
				// When the SIM isn't ready the method returns before finish, so the activity stays
				// open and no refresh broadcast is sent.
				if (!TrafficSmsAdjuster.isSimReady(host.activity))
				{
					Toast.makeText(host.activity, R.string.netflow_ajust_sim_error_info, Toast.LENGTH_LONG).show();
					return;
				}
				else
				{
					// Return 1 or 2 shows a settings error; 0 broadcasts "com.nettra.auto.BEGIN"
					// and shows a sending notice; any other value shows nothing, and all of them
					// go on to finish.
					int queryRet = new TrafficSmsAdjuster(host.activity).sendQuery();
					if (queryRet == 1)
					{
						Toast.makeText(host.activity, R.string.netflow_not_sim_setting_info, Toast.LENGTH_LONG).show();
					}
					else if (queryRet == 2)
					{
						Toast.makeText(host.activity, R.string.netflow_sim_setting_err_info, Toast.LENGTH_LONG).show();
					}

					if (queryRet == 0)
					{
						host.activity.sendBroadcast(new Intent("com.nettra.auto.BEGIN"));
						Toast.makeText(host.activity, R.string.net_traffic_monitor_hit_3_sending, Toast.LENGTH_LONG).show();
					}
				}
			}
			host.activity.finish();
			host.activity.sendBroadcast(new Intent("com.refresh.flow.message.content"));
		}
	}

	final QueryClickListener host;
	private final FlowResult result;
}
