/*
 * Displays app cache entries read-only; each AppCacheInfo row shows an icon, a name and a size
 * line, with no selection, handler or click listener. setItems stores the list as given, and
 * getCount treats null as empty.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.AppCacheInfo;

import java.util.List;

/**
 * 应用缓存清理数据适配器
 */
public class CacheAdapter extends BaseAdapter {
    
    private Context context ;
    private LayoutInflater inflater; 
    /**
     * Expected to hold AppCacheInfo elements, since getView casts each one.
     */
    private List items;


    public CacheAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 必须实现的空函数
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * 必须实现的空函数
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CacheViewHolder holder;
        if (convertView == null) {
            holder = new CacheViewHolder(this) ;
            convertView = inflater.inflate(R.layout.mycleaner_cache_item, null);
            // The holder is stored in the row's tag so recycled rows skip these lookups.
            holder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_text);
            holder.sizeText = (TextView)convertView.findViewById(R.id.item_count_text);
            
            convertView.setTag(holder);
        } else {
            holder = (CacheViewHolder)convertView.getTag();
        }
        AppCacheInfo item = (AppCacheInfo)items.get(position);
        
        holder.imageView.setImageDrawable(item.icon);
        holder.nameText.setText(item.name);
        
        // Produces the size label text, a colon, then the formatted size, for example "<label>:2.0
        // MB".
        holder.sizeText.setText(context.getString(R.string.mycleaner_size_text_str) + ":" + 
                Formatter.formatFileSize(context, item.size));
        return convertView;
    }
}
