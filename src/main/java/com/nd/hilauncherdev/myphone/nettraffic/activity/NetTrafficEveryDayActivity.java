/*
 * Shows daily traffic usage in a NetTrafficEveryDayView under a header with a back action. The
 * network type from the launching intent is passed to the view once, as a parameter map.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.nettraffic.view.NetTrafficEveryDayView;

import java.util.HashMap;

/**
 * 更多 - 手机流量 - 手机流量监控 - 近期流量使用情况 每日使用流量 
 */
public class NetTrafficEveryDayActivity extends Activity {
	
	private NetTrafficEveryDayView everyDayView;
	
	private HeaderView headerView;
	
	private HashMap params = new HashMap();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.net_traffic_everyday_main);
		// A missing "netType" extra defaults to 1.
		params.put("netType", getIntent().getIntExtra("netType", 1));
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.net_traffic_monitor_app_everyday_detail_title));
		headerView.setBackClickListener(new BackClickListener(this));
		headerView.setMenuVisibility(View.INVISIBLE);
		everyDayView = (NetTrafficEveryDayView)findViewById(R.id.every_day_view);
		// Data is set only once per view instance; a view that is already initialized keeps its
		// data.
		if(everyDayView!=null && !everyDayView.isInitialized()){
			everyDayView.setData(params);
		}
	}
	
}
