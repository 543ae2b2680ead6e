/*
 * Hosts the main traffic screen as a three-page pager with ranking, monitor and firewall tabs,
 * plus a header whose menu button opens settings. Each page view is created lazily once and then
 * receives the activity lifecycle. Pause calls reloadData, resume calls refresh, a new intent
 * calls handleIntent and destroy calls release. onCreate also starts the floating traffic service
 * when the "start_net_lis" preference is on and the service is not already running.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowServiceHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.service.NetTrafficBytesFloatService;
import com.nd.hilauncherdev.myphone.nettraffic.view.NetTrafficFirewallView;
import com.nd.hilauncherdev.myphone.nettraffic.view.NetTrafficMonitorView;
import com.nd.hilauncherdev.myphone.nettraffic.view.NetTrafficRankingTabContralView;
import com.nd.hilauncherdev.myphone.nettraffic.view.base.NetTrafficTabBaseView;

/**
 * 更多 - 手机流量
 */
public class NetTrafficMain extends Activity {

	Context context;

	private MyPhoneLazyViewPager viewPager;

	private MyPhoneViewPagerTab pagerTab;

	private NetTrafficTabBaseView rankingView;

	private NetTrafficMonitorView monitorView;

	private NetTrafficTabBaseView firewallView;

	private HeaderView headerView;

	/**
	 * Order must match the order in which pages are added in onCreate: ranking, monitor, firewall.
	 */
	private final int[] tabTitles = { R.string.net_traffic_main_tab_ranking,
			R.string.net_traffic_main_tab_monitor,
			R.string.net_traffic_main_tab_firewall };

	/**
	 * Lazy getters create each page once; later calls return the same instance.
	 */
	private View getRankingView() {
		if (rankingView == null) {
			rankingView = new NetTrafficRankingTabContralView(this);
		}
		return rankingView;
	}

	private View getMonitorView() {
		if (monitorView == null) {
			monitorView = new NetTrafficMonitorView(this);
		}
		return monitorView;
	}

	private View getFirewallView() {
		if (firewallView == null) {
			firewallView = new NetTrafficFirewallView(this);
		}
		return firewallView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.net_traffic_main);
		context = this;
		viewPager = (MyPhoneLazyViewPager) findViewById(R.id.nettraffic_viewpager);
		// Adding the pages in this order gives page indexes 0, 1 and 2, which line up with
		// tabTitles.
		viewPager.addView(getRankingView());
		viewPager.addView(getMonitorView());
		viewPager.addView(getFirewallView());

		pagerTab = (MyPhoneViewPagerTab) findViewById(R.id.nettraffic_pagertab);
		pagerTab.setTabTitles(new String[] {
				getResources().getString(tabTitles[0]),
				getResources().getString(tabTitles[1]),
				getResources().getString(tabTitles[2]) });
		// The pager and the tab are linked in both directions, so swiping and tapping a tab stay
		// in sync.
		pagerTab.setViewPager(viewPager);
		viewPager.setTab(pagerTab);
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setMenuIcon(R.drawable.common_setting);
		headerView.setTitle(getString(R.string.net_traffic_main_title));
		headerView.setBackClickListener(new ExitClickListener(this));
		headerView.setMenuVisibility(View.VISIBLE);
		headerView.setMenuClickListener(new MenuClickListener(this));

		// Only the monitor page starts loading at creation time, and only if it has not loaded
		// already.
		if (monitorView != null && !monitorView.isLoaded()) {
			monitorView.startRefresh();
		}
		// 启动悬浮窗
		if (TrafficPrefs.getInstance(this).getBoolean("start_net_lis", false)) {
			// Checking whether the service is running first avoids a second startService call for
			// a service that is already running.
			boolean isWork = FlowServiceHelper.isServiceRunning(this,
					getPackageName(), NetTrafficBytesFloatService.class.getName());
			if (!isWork) {
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(this, NetTrafficBytesFloatService.class);
				startService(serviceIntent);
			}

		}
		StatisticsReporter.reportCount(this, 3070101);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each page is checked for null, so teardown works even if a page was never created.
		if (rankingView != null) {
			rankingView.release();
		}
		if (monitorView != null) {
			monitorView.release();
		}
		if (firewallView != null) {
			firewallView.release();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (rankingView != null) {
			// Every existing page receives the new intent.
			rankingView.handleIntent(intent);
		}
		if (monitorView != null) {
			monitorView.handleIntent(intent);
		}
		if (firewallView != null) {
			firewallView.handleIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (rankingView != null) {
			// Pausing asks each page to reload its data.
			rankingView.reloadData();
		}
		if (monitorView != null) {
			monitorView.reloadData();
		}
		if (firewallView != null) {
			firewallView.reloadData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (rankingView != null) {
			// Resuming refreshes each page, including right after onCreate.
			rankingView.refresh();
		}
		if (monitorView != null) {
			monitorView.refresh();
		}
		if (firewallView != null) {
			firewallView.refresh();
		}
	}
}
