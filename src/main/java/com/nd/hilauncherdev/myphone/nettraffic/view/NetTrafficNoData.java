/*
 * Empty-state placeholder. Only the XML constructor inflates net_traffic_nodata.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;

/**
 * 没有数据的空白页面
 */
public class NetTrafficNoData extends LinearLayout {


	/**
	 * Built from code this way, the view has no children.
	 */
	public NetTrafficNoData(Context context) {
		super(context);
	}
	
	public NetTrafficNoData(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.net_traffic_nodata, this , true);
		setup();
	}
	
	private void setup(){
		
	}
	
}
