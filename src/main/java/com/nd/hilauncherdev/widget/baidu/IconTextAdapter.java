/*
 * Binds a list of IconItem entries to rows of the baidu_icon_text_item layout, setting each row's
 * image and label from the item's resource ids. Rows are recycled through a ViewHolder stored as
 * the view tag. The child-view lookup and the text color are therefore done once per inflated row.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * IconTextAdapter extend the BaseAdapter
 */
public class IconTextAdapter extends BaseAdapter {
    private Context context;

    private List items = new ArrayList();

    private int textColor = Color.BLACK;

    /**
     * The given list replaces the empty default and must be non-null, since getCount calls size on
     * it.
     */
    public IconTextAdapter(Context context, List items, int textColor) {
        this.context = context;
        this.items = items;
        this.textColor = textColor;
    }

    public IconItem getItemAt(int position) {
        // A position at or past the end gives null; a negative position goes to the list and
        // throws there.
        return position < getCount() ? (IconItem) items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.baidu_icon_text_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.widget_applications_icon);
            holder.label = (TextView) convertView.findViewById(R.id.widget_applications_label);
            // Text color is set only when the row is created. Recycled rows keep it, which works
            // because an adapter has a single color.
            holder.label.setTextColor(textColor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IconItem item = getItemAt(index);
        if (item != null) {
            holder.icon.setImageResource(item.iconRes);
            holder.label.setText(item.textRes);
        }
        return convertView;
    }
}
