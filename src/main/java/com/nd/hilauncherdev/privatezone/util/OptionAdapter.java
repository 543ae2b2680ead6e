/*
 * Backs the OptionDialog list, showing each item's title with a checkbox in multi-select mode or a
 * radio icon in single-select mode. Selection state is shared with the dialog: multi mode keeps
 * the chosen items in dialog.selectedItems, while single mode uses each item's selected flag
 * together with selectedPosition and dialog.selectedItem. Every bind attaches a fresh
 * OptionItemClickListener, which updates that state on tap.
 */
package com.nd.hilauncherdev.privatezone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class OptionAdapter extends BaseAdapter {

    final OptionDialog dialog;

    private LayoutInflater inflater;

    //radio选中使用
    int selectedPosition = -1;

    /**
     * A raw list whose elements are cast to AutoReplyItem wherever they are read, so it must hold
     * only AutoReplyItem objects.
     */
    List items;

    public OptionAdapter(OptionDialog dialog, Context context, List items) {
        super();
        this.dialog = dialog;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Multi mode rebuilds dialog.selectedItems from the items' selected flags, dropping any
        // earlier contents; single mode leaves dialog.selectedItem to be set in getView.
        if(dialog.multiSelect) {
            dialog.selectedItems.clear();
            for(Object obj : items) {
                AutoReplyItem item = (AutoReplyItem)obj;
                if(item.selected) {
                    dialog.selectedItems.add(item);
                }
            }
        }
    }

    /**
     * Copies title, content and selected onto every entry equal to newItem, and redraws only when
     * at least one entry matched.
     */
    public void refreshItem(AutoReplyItem newItem) {
        boolean changed = false;
        for(Object obj : items) {
            AutoReplyItem item = (AutoReplyItem)obj;
            if(item.equals(newItem)) {
                item.title = newItem.title;
                item.content = newItem.content;
                item.selected = newItem.selected;
                changed = true;
            }
        }
        if(changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
       return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
       // The adapter returns null here and 0 from getItemId; callers go through the items list
       // directly.
       return null;
    }

    @Override
    public long getItemId(int position) {
       return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       OptionViewHolder holder;
       // A row view is inflated only when none is recycled; its child views are cached in the tag
       // and reused on later binds.
       if (convertView == null) {
           holder = new OptionViewHolder(this);
           convertView = inflater.inflate(R.layout.list_item_simple, null);
           holder.descView = (TextView) convertView.findViewById(R.id.dialog_select_item_desc);
           holder.checkView = (ImageView) convertView.findViewById(R.id.dialog_select_item);
           convertView.setTag(holder);
       } else {
           holder = (OptionViewHolder) convertView.getTag();
       }

       AutoReplyItem item = (AutoReplyItem)items.get(position);
       holder.descView.setText(item.title);
       int checkResId = R.drawable.common_checkbox_uncheck;
       // Multi mode checks membership in dialog.selectedItems rather than item.selected, so taps
       // after construction show up here.
       if(dialog.multiSelect) {
           if(dialog.selectedItems.contains(item)) {
               checkResId = R.drawable.common_checkbox_checked;
           }
       } else {
           // Binding the selected row records its position and sets dialog.selectedItem, so in
           // single mode the dialog knows its selection only after that row has been bound.
           if(item.selected) {
               checkResId = R.drawable.myphone_radiobtn_selected;
               selectedPosition = position;
               dialog.selectedItem = item;
           } else {
               checkResId = R.drawable.myphone_radiobtn_unselected;
           }
       }
       holder.checkView.setImageResource(checkResId);

        // A new listener is attached on each bind because a recycled view can now show a different
        // item and position.
        convertView.setOnClickListener(new OptionItemClickListener(this, convertView, item, holder, position));
       return convertView;
    }

}
