/*
 * Feeds the app selection grid: each row shows a LauncherConfig's icon and title, and the selected
 * row gets the pressed background. Selection is kept here as an index, set by the click listener
 * and read back by the next button through getSelectedItem; -1 means nothing is chosen.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 移动桌面图标的预览界面的图标选择的填充view时用的适配器
 *
 */
class MoveDeskItemAdapter extends BaseAdapter
{
  final MoveDeskItemPreActivity activity;
  private List items;
  private int selectedIndex = -1;
  private LayoutInflater inflater;
  
  public MoveDeskItemAdapter(MoveDeskItemPreActivity activity, List items, Context context)
  {
    this.activity = activity;
    this.items = items;
    // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  public LauncherConfig getSelectedItem()
  {
    // The index must still be inside the list; it is not checked here.
    LauncherConfig info = selectedIndex != -1 ? (LauncherConfig) items.get(this.selectedIndex) : null;
    return info;
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  public int getCount() {
    return items.size();
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int i) {
    // The position doubles as the id, so an item's id changes if the list order changes.
    return i;
  }

  public View getView(int position, View view,ViewGroup parent) {
    LauncherConfig info = (LauncherConfig)items.get(position);
    ItemViewHolder holder;
    // Rows are recycled: a view is inflated and configured only once, and later calls take its
    // holder back from the tag.
    if (view == null) {
      holder = new ItemViewHolder(this);
      view = inflater.inflate(R.layout.item_movedesk_item_info, null);
      holder.icon = ((ImageView)view.findViewById(R.id.icon));
      holder.label = ((TextView)view.findViewById(R.id.title));
      holder.icon.setPadding(10, 10, 10, 10);
      holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
      
      //设置单行居中
      ViewGroup.LayoutParams params = holder.label.getLayoutParams();
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      holder.label.setLayoutParams(params);
      holder.label.setGravity(Gravity.CENTER);
      
      holder.label.setTextColor(Color.BLACK);
      view.setTag(holder);
    } else {
      holder = (ItemViewHolder)view.getTag();
    }

    holder.icon.setImageDrawable(info.icon);
    holder.label.setText(info.title);
    // The background is set on every call, because a recycled view may still carry another row's
    // selection.
    if (position == selectedIndex)
      view.setBackgroundResource(R.drawable.common_list_item_pressed_background);
    else {
      view.setBackgroundResource(R.drawable.common_list_item_background);
    }

    return view;
  }
}
