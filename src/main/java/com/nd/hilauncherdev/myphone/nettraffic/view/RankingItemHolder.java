/*
 * Holds the views of one traffic ranking row together with the AppTrafficInfo it shows.
 * AppIconLoadTask reads it from the row's tag and sets iconView from appInfo's icon.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.nettraffic.model.AppTrafficInfo;

/**
 * 应用流量信息展示的持有类
 */
class RankingItemHolder {
	/**
	 * 主视图
	 */
	View rootView;
	/**
	 * 内容
	 */
	View contentView;
	/**
	 * 应用图标
	 */
	ImageView iconView;
	/**
	 * 右侧图标
	 */
	ImageView rightIconView;
	/**
	 * 左侧图标
	 */
	ImageView leftIconView;
	/**
	 * 显示名称
	 */
	TextView nameView;
	/**
	 * 流量
	 */
	TextView trafficView;
	AppTrafficInfo appInfo;			// 要显示的流量信息对象
}
