/*
 * Item click listener whose handler is empty, so clicks on list items do nothing; it keeps the
 * owning list view but does not use it.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * 无功能的空的事件监听
 *
 */
class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	final WallPaperListView view;

  NoOpItemClickListener(WallPaperListView view) {
  	this.view = view;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
  }
}
