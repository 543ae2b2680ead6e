/*
 * Renders a list of TitledValue items as rows showing each title, with an optional subtitle line.
 * It inflates a new row only when no recycled view is offered.
 */
package com.nd.calendar.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.weather.info.TitledValue;

import java.util.List;

public final class SearchListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private int displayFlags = 0;
	/**
	 * A value of 0 keeps the color from the layout; the nonzero default overrides that color
	 * unless setTextColor(0) is called.
	 */
	private int textColor = 0xff323232;
	public SearchListAdapter(Context context, List cities) {
		// Resource id 0 is passed because getView is overridden and inflates its own layout.
		super(context, 0, cities);
		inflater = LayoutInflater.from(context);
	}

	public void setTextColor(int color) { textColor = color; }
	
	public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
           view = inflater.inflate(R.layout.weather_seachlist_item, parent, false);
        } else {
            view = convertView;
        }
        // getItem returns the list element itself, so every element must be a TitledValue or this
        // cast throws.
        TitledValue value = (TitledValue)getItem(position);
        TextView valueTextView = (TextView)view.findViewById(R.id.list_item_text);
        if(textColor != 0)
        	valueTextView.setTextColor(textColor);
		valueTextView.setText(value.getTitle());
        // bit 2 of the flags shows the subtitle line
        if((displayFlags & 2) != 0) {
        	TextView subTextView = (TextView)view.findViewById(R.id.list_item_note_text);
    		subTextView.setText(value.getSubtitle());
    		subTextView.setVisibility(View.VISIBLE);
        }
        return view ;
	}

}
