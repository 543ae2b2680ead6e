/*
 * Adapter for the tab replacement popup list. Each row is a recycled or newly inflated item layout
 * whose text view shows the item at that position, so every list element must be a String.
 */
package com.nd.hilauncherdev.shop.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import com.nd.android.pandahome.hd.R;

public class TabItemAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	
	public TabItemAdapter(Context context, List data) {
		super(context, 0, data);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 String ctv = (String) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.theme_shop_v2_v1_file_manager_sdcard_address_popup_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.file_manager_address_text)).setText(ctv);
		return convertView;
	}
}
