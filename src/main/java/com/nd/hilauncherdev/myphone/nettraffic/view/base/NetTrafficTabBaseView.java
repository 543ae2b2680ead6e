/*
 * Base LinearLayout for traffic tab views. handleIntent, refresh, release and reloadData do
 * nothing here, so a subclass gets behaviour only for the hooks it overrides.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 流量管理的Tab视图的基类，子类重载其中的空方法
 *
 */
public class NetTrafficTabBaseView extends LinearLayout {

	public NetTrafficTabBaseView(Context context) {
		super(context);
	}

	public NetTrafficTabBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 处理Intent
	 */
	public void handleIntent(Intent intent) {
	}

	/**
	 * 刷新数据，子类应重载这个方法进行数据刷新的相关处理
	 */
	public void refresh() {}

	/**
	 * 释放视图相关的数据，子类应重载这个方法处理相关数据的释放工作
	 */
	public void release() {}

	/**
	 * 重新加载数据
	 */
	public void reloadData() {}
}
