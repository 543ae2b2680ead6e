/*
 * Caches the child views of one inflated pattern item so PatternListAdapter.getView can rebind a
 * recycled view without looking them up again; pattern records which entry the view currently
 * shows, and updateProgress matches on it by identity.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myshop.pattern.PatternInfo;

/**
 * item视图缓存
 */
class ItemViewHolder {

	/** 所属列表 */
	final PatternListAdapter adapter;
	
	/** item的数据类实体 */
	PatternInfo pattern;
	
	/** 子容器 */
	ViewGroup container;

	/** 缩略图 */
	ImageView thumb;

	/** 标题 */
	TextView title;

	/** 下载进度 */
	TextView progressText;

	/** 状态图标 */
	ImageView statusIcon;
	
	ItemViewHolder(PatternListAdapter adapter) {
		this.adapter = adapter;
	}
}
