/*
 * Shows scanned APK files as checkable list rows and keeps the user's selection in checkedItems.
 * getView builds or reuses a row through ApkViewHolder. It fills the icon, label, size with
 * version, and an install-status label from the ApkInfo at that position. It then attaches an
 * ApkItemClickListener, which toggles the item in checkedItems and signals the handler. setItems
 * must be called before rows are drawn, and the list is kept as given.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkScanner;

import java.util.ArrayList;
import java.util.List;

public class ApkAdapter extends BaseAdapter {
    
    /**
     * List of ApkInfo that getView casts from; while it is null, getCount reports 0 rows.
     */
    private List items;
    private LayoutInflater inflater;   
    private Context context ;
    // 选择项
    public List checkedItems = new ArrayList();
    /**
     * May be null; the click listener skips its message in that case.
     */
    Handler handler;
    
    public ApkAdapter(Context context, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.context  = context;
        this.handler = handler;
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

    /**
     * Callers get no row object here; getView reads items directly instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ApkViewHolder holder;
        if (convertView == null) {
            holder = new ApkViewHolder(this) ;
            convertView = inflater.inflate(R.layout.mycleaner_apk_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.item_img);
            holder.titleText = (TextView)convertView.findViewById(R.id.item_text);
            holder.descText = (TextView)convertView.findViewById(R.id.item_text_desc);
            holder.typeText = (TextView)convertView.findViewById(R.id.item_type_text);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cleaner_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ApkViewHolder)convertView.getTag();
        }
        // The cast requires every element of items to be an ApkInfo.
        ApkInfo item = (ApkInfo)items.get(position);
        holder.icon.setBackgroundDrawable(item.icon);
        
        holder.titleText.setText(item.label);
        // The size text is followed by four spaces, then V and the versionName, giving something
        // like "1.5 MB    V2.1".
        holder.descText.setText(Formatter.formatFileSize(context, item.size) + "    V"+item.versionName);
        
        if (item.status == ApkScanner.STATUS_NOT_INSTALLED) {
            holder.typeText.setText(R.string.mycleaner_apk_not_install_text);
        } else if (item.status == ApkScanner.STATUS_NEWER_VERSION) {
            String title1 = context.getString(R.string.mycleaner_apk_install_text);
            String title2 = context.getString(R.string.mycleaner_apk_update_text);
            // For a newer version, the update text is appended in red parentheses after the
            // install label.
            holder.typeText.setText(Html.fromHtml(title1 + "<font color=\"red\">(" + title2 + ")</font>"));
        } else if (item.status == ApkScanner.STATUS_SAME_VERSION) {
            holder.typeText.setText(R.string.mycleaner_apk_install_text);
        }
        // Set on every bind because a recycled row still carries the previous item's check state.
        holder.checkBox.setChecked(checkedItems.contains(item));
        // A fresh listener on each bind ties the row to the item and holder it shows now.
        convertView.setOnClickListener(new ApkItemClickListener(this, item, holder));
        return convertView;
    }
}
