/*
 * Renders each string of a title list as a centered tab label, inflating the row layout only when
 * no recycled view is given.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.List;

public class TabTitleAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    
    public TabTitleAdapter(Context context, List<String> titles) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0, titles);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String title = getItem(position);
        
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.framework_viewpager_tab_title_item, parent, false);
        }
        
        TextView titleTV = (TextView) convertView.findViewById(R.id.frame_viewpager_tab_title_item_text);
        titleTV.setText(title);
        // Size and gravity are reapplied on every bind, so recycled views always show 16sp
        // centered text.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTV.setGravity(Gravity.CENTER);
        
        return convertView;
    }
    
}
