/*
 * Adapts the AppInfo list to rows showing an icon, a label and a checkbox on the app-lock screen.
 * Row views are recycled through a LockItemHolder kept in each view's tag. Each time a row is
 * bound, its checkbox state is read from the activity's dataMap of locked packages and a new
 * LockItemClickListener is attached, so a tap toggles that map.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class LockAppAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    
    final MyCleanerLockActivity activity;

    public LockAppAdapter(MyCleanerLockActivity activity, Context context, List list) {
    	this.activity = activity;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
	public int getCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
	public Object getItem(int index) {
        return null;
    }

    @Override
	public long getItemId(int id) {
        return 0L;
    }

    @Override
	public View getView(int index, View view, ViewGroup group) {
        LockItemHolder holder;
        if (view == null) {
            holder = new LockItemHolder(this);
            view = this.inflater.inflate(R.layout.mycleaner_lock_item, (ViewGroup)null);
            holder.icon = (ImageView)view.findViewById(R.id.image);
            holder.label = (TextView)view.findViewById(R.id.text);
            holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            // Storing the holder in the tag lets a recycled view skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (LockItemHolder)view.getTag();
        }

        AppInfo app = (AppInfo)this.items.get(index);
        holder.icon.setBackgroundDrawable(app.icon);
        holder.label.setText(app.label);
        // The checked state comes from dataMap rather than app.locked, so taps made since loading
        // still show when a row is rebound.
        holder.checkBox.setChecked(activity.dataMap.containsKey(app.packageName));
        // The listener is replaced on every bind because a recycled view may now show a different
        // app.
        view.setOnClickListener(new LockItemClickListener(this, app, holder));
        return view;
    }
}
