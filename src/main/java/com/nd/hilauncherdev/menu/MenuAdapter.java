/*
 * Supplies a list of MenuItem2 entries to a list or grid view, inflating one item layout per row
 * and filling in its icon, title and tag.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.FontableTextView;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    /**
     * Raw list given by setItems; getView casts each element to MenuItem2, so every element must
     * be one.
     */
    private List items;
    private LayoutInflater inflater;

    public MenuAdapter(Context context) {
        initInflater(context);
    }

    private void initInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be bound before setItems is called.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only a missing one is inflated; every row then has its
        // icon, tag and title overwritten, so no old values remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_item2, null);
        }
        MenuItem2 item = (MenuItem2) items.get(position);
        ImageView iconIV = (ImageView) convertView.findViewById(R.id.item_icon);
        FontableTextView textView = (FontableTextView) convertView.findViewById(R.id.item_title);
        iconIV.setImageBitmap(item.icon);
        convertView.setTag(item.tag);
        textView.setTextWithFont(item.title, true);
        return convertView;
    }
}
