/*
 * Binds a list of BatteryAppItem objects to list rows, one row per item, each showing icon, label,
 * a percent bar, percent text, a running or not-running status, and a kill button. A row is
 * inflated only when no recycled view is supplied; its child views are then cached in a
 * BatteryDetailViewHolder stored as the row's tag, so later binds skip the lookups. Each bind
 * attaches new click listeners, and the kill button's listener gets the item and holder so it can
 * update that same row in place.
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

import com.nd.hilauncherdev.myphone.battery.mybattery.model.BatteryAppItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

import java.util.ArrayList;
import java.util.List;

public class BatteryDetailAdapter extends BaseAdapter {

    /**
     * Package-visible because the click listeners read it to fetch strings and report events; used
     * here to resolve the status strings.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getCount
     * turns null into zero rows.
     */
    private List items = new ArrayList();

    public BatteryDetailAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        BatteryDetailViewHolder holder = null;
        // convertView is null only when no recycled row is available; the layout is then inflated
        // and every child view looked up once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.battery_detail_apps_item, null);

            holder = new BatteryDetailViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.battery_powerusage_app_icon);
            holder.title = (TextView) convertView.findViewById(R.id.battery_powerusage_app_name);
            holder.clickArea = convertView.findViewById(R.id.battery_powerusage_app_info);
            holder.summary = (TextView) convertView.findViewById(R.id.memory_app_use);
            holder.statusText = (TextView) convertView.findViewById(R.id.app_run);
            holder.percentBar = (PercentBarView) convertView
                    .findViewById(R.id.app_memory_batteryRing);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.battery_clear_image);

            // Storing the holder as the tag is what lets the else branch get it back when this row
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (BatteryDetailViewHolder) convertView.getTag();
        }

        // The list is raw, so each element is cast; an element of another type throws
        // ClassCastException here.
        BatteryAppItem item = (BatteryAppItem) items.get(position);

        holder.icon.setImageDrawable(item.getIcon());
        holder.title.setText(item.getLabel());
        holder.percentBar.setPercent(item.getPercent());
        holder.summary.setText(item.getPercentText());
        holder.statusText.setText(item.isRunning() ? context
                .getString(R.string.status_running) : context
                .getString(R.string.status_not_running));
        // The button is visible only when the item is both killable and running; for example,
        // killable but stopped gives INVISIBLE, which keeps the row's layout space.
        holder.actionIcon.setVisibility((item.isKillable() ? item.isRunning() ? View.VISIBLE
                : View.INVISIBLE : View.INVISIBLE));
        // New listeners are made on every bind, so a recycled row never keeps the previous item's
        // listener or holder binding.
        holder.clickArea.setOnClickListener(new BatteryDetailItemClickListener(this));
        holder.actionIcon.setOnClickListener(new BatteryDetailDeleteClickListener(this, item, holder));

        return convertView;
    }
}
