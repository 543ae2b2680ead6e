/*
 * Retry tap handler that reloads the ranking view with the query map kept from its last load.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final NetTrafficRankingGprsWifiView view;
	ReloadClickListener(NetTrafficRankingGprsWifiView view){
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// 错误重新加数据
		view.loadData(view.queryParams);
	}

}
