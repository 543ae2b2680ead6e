/*
 * Shows traffic details for one app, under a header with a back action. The uid, package name, app
 * name and network type from the launching intent are packed into a map and handed to the detail
 * tab view, which loads its own data.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.nettraffic.view.NetTrafficRankingTabContralDetailView;

import java.util.HashMap;

/**
 * 更多 - 手机流量 - 手机流量排名 - 选择应用联网方式 - 版本应用使用流量详情 
 */
public class NetTrafficRankingGprsWifiDetailActivity extends Activity {
	
	private NetTrafficRankingTabContralDetailView detailTabView;
	
	private HeaderView headerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.net_traffic_ranking_detail_main);
		detailTabView = (NetTrafficRankingTabContralDetailView)findViewById(R.id.ll_tab_contral);
		// Loads only when the view has not loaded yet, so the intent extras are read at most once
		// per view instance.
		if(!detailTabView.isLoaded()){
			String uid = getIntent().getStringExtra("uid");
			String pkgName = getIntent().getStringExtra("pkgName");
			String appName = getIntent().getStringExtra("appName");
			int netType = getIntent().getIntExtra("netType", 1);
			HashMap params = new HashMap();
			// Concatenating with "" turns a missing extra into the text "null" rather than a null
			// value.
			params.put("uid", uid+"");
			params.put("pkgName", pkgName+"");
			params.put("appName", appName+"");
			// netType is stored as an Integer and defaults to 1 when the extra is absent.
			params.put("netType", netType);
			detailTabView.loadData(params);
		}
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.net_traffic_detail_title));
		headerView.setBackClickListener(new DetailBackClickListener(this));
		headerView.setMenuVisibility(View.INVISIBLE);
	}
	
}
