/*
 * Shows a fixed String array as a list of black text rows, one TextView per label, with the
 * position used as the item id.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

public class DialogAdapter extends BaseAdapter {

	public String[] items = null;

	private Context context;

	/**
	 * The array reference is kept and read on every call, so changes to its elements appear at the
	 * next redraw.
	 */
	public DialogAdapter(String[] items, Context context) {

		Log.i("DialogAdapter", "DialogAdapter");

		this.items = items;
		this.context = context;
	}

	public String getLabel(int position) {
		return items[position];
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return getLabel(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The inflated layout must have a TextView root, since both new and recycled views are cast to
	 * it.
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
