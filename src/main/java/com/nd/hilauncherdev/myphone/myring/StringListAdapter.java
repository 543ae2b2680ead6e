/*
 * Shows a List of strings as black text rows, one TextView per entry, with the position as the
 * item id. It behaves like DialogAdapter but reads a List.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

	public List items = new ArrayList();

	private Context context;

	/**
	 * Items must be Strings, since getLabel casts each one.
	 */
	public StringListAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	public String getLabel(int position) {
		return (String) items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getLabel(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycled views are reused as they are, so the layout root must be a TextView, and the color
	 * is reset to black on each bind.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label;
		if (convertView == null) {
			label = (TextView) LayoutInflater.from(context).inflate(R.layout.myphone_simple_textview, parent, false);
		} else {
			label = (TextView) convertView;
		}
		label.setTextColor(Color.parseColor("#000000"));
		label.setText(getLabel(position));
		return label;
	}

}
