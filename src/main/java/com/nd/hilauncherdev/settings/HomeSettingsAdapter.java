/*
 * Adapter over a list of Integer ids, each used both as the string resource of a row's title and
 * as the key to the activity's icon lookup. Rows are recycled through a MenuItemHolder kept in the
 * view's tag. The highlight follows the activity's selectedPosition, which is read on every bind.
 * The holder of the highlighted row is written back to activity.selectedHolder.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.holder.MenuItemHolder;

import java.util.List;

/**
 * The menu of the settings home: one row for each settings page, its icon and title; the row of
 * the page shown is highlighted.
 */
class HomeSettingsAdapter extends BaseAdapter {
    final HomeSettingsActivity activity;
    private final LayoutInflater inflater;
    private final List menuItems;

    HomeSettingsAdapter(HomeSettingsActivity activity, Context context, List menuItems) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        // A new row gets its holder stored as the tag, and a recycled row reuses it, so the tag
        // always holds a MenuItemHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_settings_menu_item, parent, false);
            holder = new MenuItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        // Each item must be an Integer; any other type throws ClassCastException here.
        int menuItemId = ((Integer) menuItems.get(position)).intValue();
        holder.setData(menuItems.get(position));
        ((ImageView) holder.getView(R.id.home_settings_menu_item_icon)).setImageDrawable(activity.getIconDrawable(menuItemId));
        TextView textView = (TextView) holder.getView(R.id.home_settings_menu_item_text);
        textView.setText(menuItemId);
        // Background, enabled state and text colour are set both ways, because a recycled row may
        // still carry the previous row's highlight.
        boolean selected = position == activity.selectedPosition;
        holder.getView(R.id.home_settings_menu_layout).setBackgroundColor(selected ? Color.parseColor("#71a5de") : Color.WHITE);
        textView.setEnabled(selected);
        textView.setTextColor(selected ? Color.WHITE : Color.BLACK);
        if (selected) {
            // Only the binding of the selected row updates selectedHolder; until that row is
            // bound, the field keeps its earlier holder.
            activity.selectedHolder = holder;
        }
        return convertView;
    }
}
