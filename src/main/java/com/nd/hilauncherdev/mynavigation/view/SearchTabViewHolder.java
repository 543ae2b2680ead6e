/*
 * Holds the cached icon and label views of one drop-down row.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用来保存单个下拉表项的视图
 * 
 */
class SearchTabViewHolder{
	ImageView icon;
	TextView label;
}
