/*
 * Receives the fund balance query result from the incentive SDK and writes it into the activity.
 * On status 0 it stores the balance and signals the UI handler; any other status only shows a
 * failure toast.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.widget.Toast;

import com.nd.incentive.CancelableCallback;
import com.nd.incentive.entity.TabInfo;

/**
 * Asynchronous callback for the fund balance query.
 * <p>
 * 异步查询流量
 */
class CoinQueryCallback extends CancelableCallback {
	final LuckyMainActivity activity;

	CoinQueryCallback(LuckyMainActivity activity) {
		this.activity = activity;
	}

	public void onCoinResult(int statusCode, TabInfo info) {
		switch (statusCode){
			case 0:{
				activity.fundBalance = String.valueOf(info.getType());
				if ((null == activity.fundBalance) || (activity.fundBalance.equals(""))) {
					activity.fundBalance = "0";
				}
				// Message 9 makes LuckyMainHandler refresh the fund text and set incentiveLoaded.
				// It dismisses the wait dialog only if the coin balance message 8 has already
				// arrived.
				activity.handler.sendEmptyMessage(9);
				break;
			}
			default:{
				Context context = activity.context;
				Toast.makeText(context, context.getString(R.string.hilauncher_incentive_fund_header_query_failed), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	@Override
	public void onResult(int statusCode, Object data) {
		// The cast assumes the SDK delivers a TabInfo; any other type throws ClassCastException
		// here.
		TabInfo tab = (TabInfo) data;
		onCoinResult(statusCode, tab);
	}
}
