/*
 * Binds a list of BatteryItem objects to list rows showing icon, title, a percent bar and percent
 * text. A row is inflated only when no recycled view is supplied. Its looked-up views are kept in
 * a BatteryListViewHolder stored as the row's tag and reused on later binds.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.BatteryItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

import java.util.ArrayList;
import java.util.List;

public class BatteryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument; if that argument is null,
     * getCount returns 0 and no row is bound.
     */
    private List items = new ArrayList();

    public BatteryListAdapter(Context context, List list) {
        this.inflater = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BatteryListViewHolder holder = null;
        // Inflation and the view lookups happen only for a new row; a recycled row takes the else
        // branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.battery_list_item, null);

            holder = new BatteryListViewHolder(this);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.battery_apphot_image);
            holder.title = (TextView) convertView.findViewById(R.id.app_name);
            holder.clickArea = convertView.findViewById(R.id.left_layout);
            holder.summary = (TextView) convertView
                    .findViewById(R.id.battery_app_percent);
            holder.percentBar = (PercentBarView) convertView
                    .findViewById(R.id.app_batteryRing);

            // The tag carries the holder, so the else branch can get it back for this row later.
            convertView.setTag(holder);
        } else {
            holder = (BatteryListViewHolder) convertView.getTag();
        }

        // The list is raw; an element that is not a BatteryItem throws ClassCastException here.
        BatteryItem item = (BatteryItem) items.get(position);

        holder.icon.setImageDrawable(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.percentBar.setPercent(item.getPercent());
        holder.summary.setText(item.getPercentText());
        // A new listener is set on each bind, replacing any left over from the row's previous
        // item.
        holder.clickArea.setOnClickListener(new BatteryListItemClickListener(this));

        return convertView;
    }
}
