/*
 * Marks the tapped app as selected in the adapter, redraws the list so only that row shows the
 * pressed background, and enables footer item 1 so the next step can proceed.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;
import android.widget.AdapterView;

/**
 * 应用列表里面的item的单击事件的监听者
 *
 */
class GridItemClickListener implements AdapterView.OnItemClickListener
{
  final MoveDeskItemPreActivity activity;
  
  GridItemClickListener(MoveDeskItemPreActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.adapter.setSelectedIndex(position);
    activity.adapter.notifyDataSetChanged();
    activity.footerView.setItemEnabled(1, true);
  }
}
