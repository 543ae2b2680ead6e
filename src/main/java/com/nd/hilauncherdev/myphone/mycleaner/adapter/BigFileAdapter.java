/*
 * Lists large-file entries (CacheItem) as checkable rows in the same pattern as ApkAdapter.
 * getView reuses rows through BigFileViewHolder and shows the name, formatted size and a type
 * label. It also installs a BigFileClickListener, which toggles the item in checkedItems and
 * notifies the handler. Selection lives only in checkedItems, so every bind recomputes the
 * checkbox from it.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileTypes;

import java.util.ArrayList;
import java.util.List;

public class BigFileAdapter extends BaseAdapter {
    
    /**
     * CacheItem list that stays null until setItems; getCount treats null as empty.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;
    // 选择项
    public List checkedItems = new ArrayList();
    /**
     * May be null; the click listener checks it before sending.
     */
    Handler handler;
    
    public BigFileAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }
    
    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0: items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BigFileViewHolder holder;
        if (convertView == null) {
            holder = new BigFileViewHolder(this) ;
            convertView = inflater.inflate(R.layout.mycleaner_bigfile_item, null);
            holder.titleText = (TextView)convertView.findViewById(R.id.item_text);
            holder.countText = (TextView)convertView.findViewById(R.id.item_count_text);
            holder.typeText = (TextView)convertView.findViewById(R.id.type_desc);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cleaner_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (BigFileViewHolder)convertView.getTag();
        }
        CacheItem item = (CacheItem)items.get(position);
        holder.titleText.setText(item.name);
        holder.countText.setText(Formatter.formatFileSize(context, item.size));
        // The type label is looked up from the item's fileCount value.
        holder.typeText.setText(FileTypes.getTypeLabel(context, item.fileCount));

        // Recomputed on each bind because recycled rows keep their old check state.
        holder.checkBox.setChecked(checkedItems.contains(item));
        // A new listener on each bind makes a recycled row act on its current item.
        convertView.setOnClickListener(new BigFileClickListener(this, item, holder));
        return convertView;
    }
}
