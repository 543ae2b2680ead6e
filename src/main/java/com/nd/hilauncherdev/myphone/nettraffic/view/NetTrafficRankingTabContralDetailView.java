/*
 * Hosts two detail panes behind two tab labels, showing one and hiding the other. selectTab writes
 * the pane's type into the shared query map, restyles both labels and hands the map to the shown
 * pane only if it has not loaded yet. loadData picks tab 1 when params holds netType as the
 * Integer 0, and tab 2 otherwise, including when params is null.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.view.base.NetTrafficTabBaseView;

import java.util.HashMap;

public class NetTrafficRankingTabContralDetailView extends NetTrafficTabBaseView {
	private Context context;
	
	TextView tab1, tab2;
	
	private NetTrafficRankingGprsWifiDetailView content1, content2;
	private boolean loaded = false;

	/**
	 * Shared by both panes; selectTab adds the Type key before passing it on, and loadData may
	 * replace it with the caller's map.
	 */
	private HashMap queryParams = new HashMap();
	
	public NetTrafficRankingTabContralDetailView(Context cxt) {
		super(cxt);
		
		init(cxt);
	}

	public NetTrafficRankingTabContralDetailView(Context cxt, AttributeSet attrs) {
		super(cxt, attrs);
		
		init(cxt);
	}
	
	private void init(Context cxt){
		this.context = cxt;
		
		LayoutInflater.from(this.context).inflate(R.layout.net_traffic_ranking_detail_contral_view, this);
		
		tab1 = (TextView)findViewById(R.id.tab_select_tv_1);
		tab2 = (TextView)findViewById(R.id.tab_select_tv_2);
		
		content1 = (NetTrafficRankingGprsWifiDetailView)findViewById(R.id.tab_content_1);
		content2 = (NetTrafficRankingGprsWifiDetailView)findViewById(R.id.tab_content_2);
		
		tab1.setOnClickListener(tabClickListener);
		tab2.setOnClickListener(tabClickListener);
		
	}

	View.OnClickListener tabClickListener = new DetailTabClickListener(
			NetTrafficRankingTabContralDetailView.this);
	
	
	void selectTab(int index){
		
		TextView nextSelectTab = null, currentTab = null;
		NetTrafficRankingGprsWifiDetailView currentView = null, nextView = null;
		if(index == 1){ //切到tab 1
			currentTab = tab2;
			nextSelectTab = tab1;
			currentView = content2;
			nextView = content1;
			// Tab 1 maps to Type "0" and tab 2 to Type "1", both stored as strings.
			queryParams.put("Type", "0");
		}
		if(index == 2){ //切到tab 2
			currentTab = tab1;
			nextSelectTab = tab2;
			currentView = content1;
			nextView = content2;
			queryParams.put("Type", "1");
		}
		
		// Any index other than 1 or 2 leaves every local null, so nothing changes.
		if(currentTab != null){
			currentTab.setBackgroundResource(R.drawable.net_traffic_tab_tv_bg);
			currentTab.setTextColor(context.getResources().getColor(R.color.myphone_common_little_text_color));
			
			currentView.setVisibility(View.GONE);
			
			// Tab 1 is the left segment and tab 2 the right, so the plain background set above on
			// the other tab is replaced with its side's image.
			if (nextSelectTab == tab1) {
				nextSelectTab
						.setBackgroundResource(R.drawable.myphone_seclevel_tab_left_selected);
				currentTab
						.setBackgroundResource(R.drawable.myphone_seclevel_tab_right);
			}

			if (nextSelectTab == tab2) {
				nextSelectTab
						.setBackgroundResource(R.drawable.myphone_seclevel_tab_right_selected);
				currentTab
						.setBackgroundResource(R.drawable.myphone_seclevel_tab_left);
			}
			
			nextSelectTab.setTextColor(Color.WHITE);
			nextView.setVisibility(View.VISIBLE);
			//load data;
			if(!nextView.isLoaded()){
				nextView.setData(queryParams);
			}
			
		}
	}
	
	public void loadData(HashMap params){
		loaded = true;
		if(params != null){
			queryParams = params;
			Integer netType = (Integer)queryParams.get("netType");
			if(netType != null && netType.intValue() == 0){
				selectTab(1);
			}else {
				selectTab(2);
			}
		}else {
			selectTab(2);
		}
	}
	
	public boolean isLoaded(){
		return loaded;
	}
}
