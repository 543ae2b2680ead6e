/*
 * Binds a list of PersonalSettingsItem objects to two row layouts, chosen by view type so that a
 * section title row is never recycled as a setting row. setItems and refresh both replace the list
 * and notify the view. A null list shows no rows. Section title rows report themselves as
 * disabled, so the list does not treat them as clickable.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.holder.MenuItemHolder;

import java.util.List;

/**
 * Rows of a settings list: a section title for type 0, otherwise a title with its subtitle and,
 * for type 3, a check box. Each row's tag is a MenuItemHolder whose data is the row's item.
 */
public class PersonalSettingsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List items;

    public PersonalSettingsAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void refresh(List items) {
        setItems(items);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks the other methods for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-zero type shares type 1; e.g. type 3 gives 1.
        return ((PersonalSettingsItem) items.get(position)).type == 0 ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalSettingsItem item = (PersonalSettingsItem) items.get(position);
        MenuItemHolder holder;
        if (convertView == null) {
            // The layout is chosen only when a new view is made; recycling by view type keeps a
            // reused view's layout matching its item.
            convertView = inflater.inflate(item.type == 0 ? R.layout.settings_list_title_item
                    : R.layout.settings_list_item, parent, false);
            holder = new MenuItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        holder.setData(item);
        ((TextView) holder.getView(R.id.setting_title)).setText(item.titleResId);
        // Title rows have no summary or check box, so only setting rows touch them.
        if (item.type != 0) {
            TextView summary = (TextView) holder.getView(R.id.setting_summary);
            summary.setText(item.subtitle);
            // A null subtitle hides the summary line instead of leaving a blank gap.
            summary.setVisibility(item.subtitle == null ? View.GONE : View.VISIBLE);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.settings_item_checkbox);
            checkBox.setVisibility(item.type == 3 ? View.VISIBLE : View.GONE);
            // The checked state is set even while the box is hidden, so a recycled row never keeps
            // a stale state.
            checkBox.setChecked(item.checked);
        }
        return convertView;
    }
}
