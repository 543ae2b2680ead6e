/*
 * Caches the icon and title views of one app list row, so getView can reuse them without looking
 * them up again.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 应用列表界面的填充物的viewholder
 *
 */
class ItemViewHolder
{
  public ImageView icon;
  public TextView label;
  final MoveDeskItemAdapter adapter;
  
  ItemViewHolder(MoveDeskItemAdapter adapter)
  {
    this.adapter = adapter;
  }
}
