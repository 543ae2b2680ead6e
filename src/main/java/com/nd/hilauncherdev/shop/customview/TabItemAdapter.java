package com.nd.hilauncherdev.shop.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the popup list, binding each String item to a text view in the inflated row.
 */
public class TabItemAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	
	public TabItemAdapter(Context context, List data) {
		super(context, 0, data);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 String ctv = (String) getItem(position);
		// Recycled rows are reused; only the text is reset.
		if (convertView == null) {
			convertView = inflater.inflate(2130903544, parent, false);
		}
		((TextView) convertView.findViewById(2131429337)).setText(ctv);
		return convertView;
	}
}
