/*
 * Opens the GPRS/Wi-Fi detail screen for one ranked app when its row is clicked. The context comes
 * from the adapter's view, and the app from the constructor.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficRankingGprsWifiDetailActivity;
import com.nd.hilauncherdev.myphone.nettraffic.model.AppTrafficInfo;

/**
 *	点击流量排行项目的事件监听器
 *
 */
class RankingItemClickListener2 implements View.OnClickListener {
	final FirewallAdapter adapter;
	private final AppTrafficInfo appInfo;

	/**
	 * 构造函数
	 * @param adapter 所属的适配器
	 * @param appInfo 要处理的流量排行项目数据
	 */
	RankingItemClickListener2(FirewallAdapter adapter, AppTrafficInfo appInfo) {
		this.adapter = adapter;
		this.appInfo = appInfo;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.view.context, NetTrafficRankingGprsWifiDetailActivity.class);
		// Each extra is concatenated with an empty string so it is sent as a String. A null value
		// therefore becomes the text "null" rather than a missing extra.
		intent.putExtra("uid", appInfo.uid + "");
		intent.putExtra("pkgName", appInfo.applicationInfo.packageName + "");
		intent.putExtra("appName", appInfo.appName + "");
		adapter.view.context.startActivity(intent);
	}
}
