/*
 * Hosts two ranking panes behind two tab labels: tab 1 for the current month and tab 2 for today.
 * selectTab writes the matching beginDate and endDate into a shared query map, restyles the
 * labels, hides one pane and reloads the other on every switch. A receiver for the
 * clear-all-traffic action is registered at construction and unregistered in release, so release
 * belongs once after each construction.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.activity.NetFlowSettingActivity;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.view.base.NetTrafficTabBaseView;

import java.util.HashMap;

public class NetTrafficRankingTabContralView extends NetTrafficTabBaseView {
	private Context context;
	
	TextView tab1, tab2;
	private NetTrafficRankingGprsWifiView view1, view2;
	private boolean loaded = false;
	int tabIndex = 0;

	View.OnClickListener tabClickListener = new TabClickListener(
			NetTrafficRankingTabContralView.this);
	/**
	 * After a switch, currentView holds the pane just hidden and otherView the one shown and
	 * loaded.
	 */
	NetTrafficRankingGprsWifiView currentView = null;
	NetTrafficRankingGprsWifiView otherView = null;
 	
	HashMap queryParams = new HashMap();
	
	public NetTrafficRankingTabContralView(Context cxt) {
		super(cxt);
		
		this.context = cxt;
		
		LayoutInflater.from(this.context).inflate(R.layout.net_traffic_ranking_gprswifi_contral_view, this);
		
		tab1 = (TextView)findViewById(R.id.tab_select_tv_1);
		tab2 = (TextView)findViewById(R.id.tab_select_tv_2);
		
		view1 = (NetTrafficRankingGprsWifiView)findViewById(R.id.tab_content_1);
		view2 = (NetTrafficRankingGprsWifiView)findViewById(R.id.tab_content_2);
		
		tab1.setOnClickListener(tabClickListener);
		tab2.setOnClickListener(tabClickListener);
		
		// The receiver field is already set here because field initializers run ahead of the
		// constructor body.
		this.context.registerReceiver(trafficReceiver, new IntentFilter(NetFlowSettingActivity.clearAllFlowAction));
	}
	
	
	private BroadcastReceiver trafficReceiver = new RankingSettingReceiver(this);
	
	void selectTab(int index){

		TextView nextSelectTab = null, currentTab = null;

		if(index == 1){ //切到tab 1
			currentTab = tab2;
			nextSelectTab = tab1;
			currentView = view2;
			otherView = view1;
			//set date
			queryParams.put("beginDate", DateUtils2.formatFirstDayOfMonth("yyyyMMdd"));
			queryParams.put("endDate", DateUtils2.formatMonthEnd("yyyyMMdd"));
		}
		if(index == 2){ //切到tab 2
			currentTab = tab1;
			nextSelectTab = tab2;
			currentView = view1;
			otherView = view2;
			//set date
			queryParams.put("beginDate", DateUtils2.currentDate());
			queryParams.put("endDate", DateUtils2.currentDate());
		}
		
		if(currentTab != null){
			currentTab.setBackgroundResource(R.drawable.net_traffic_tab_tv_bg);
			currentTab.setTextColor(context.getResources().getColor(R.color.myphone_common_little_text_color));
			
			currentView.setVisibility(View.GONE);
			
			if(nextSelectTab == tab1){
				nextSelectTab.setBackgroundResource(R.drawable.myphone_seclevel_tab_left_selected);
				currentTab.setBackgroundResource(R.drawable.myphone_seclevel_tab_right);
			}
			
			if(nextSelectTab == tab2){
				nextSelectTab.setBackgroundResource(R.drawable.myphone_seclevel_tab_right_selected);
				currentTab.setBackgroundResource(R.drawable.myphone_seclevel_tab_left);
			}
			
			nextSelectTab.setTextColor(Color.WHITE);
			otherView.setVisibility(View.VISIBLE);
			// Unlike the detail tabs, the pane reloads on every switch, even if it was shown
			// before.
			otherView.loadData(queryParams);
		}
	}
	
	@Override
	public void release(){
		super.release();	
		context.unregisterReceiver(trafficReceiver);	
	}
	
	public boolean isLoaded(){
		return loaded;
	}
	
	//默认加载第一个
	public void loadFirstTab(){
		// Set before loading, so the pager's lazy loader skips this view afterwards.
		loaded = true;
		selectTab(1);
	}
}
