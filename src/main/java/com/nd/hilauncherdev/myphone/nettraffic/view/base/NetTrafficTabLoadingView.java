/*
 * Loading placeholder shown while a traffic tab gets its data ready.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;

/**
 * 流量管理的Tab视图的加载等待视图
 *
 */
public class NetTrafficTabLoadingView extends LinearLayout {

	/**
	 * This constructor inflates nothing, so a view built from code stays empty; only the attrs
	 * constructor, used when inflating from XML, adds the loading layout.
	 */
	public NetTrafficTabLoadingView(Context context) {
		super(context);
	}

	public NetTrafficTabLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Passing true attaches the inflated layout directly as children of this view.
		LayoutInflater.from(context).inflate(R.layout.net_traffic_loading, this, true);

		initLayout();
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
	}
}
