/*
 * Lists MessageEntry rows, each showing a contact line and a snippet, with a checkbox in select
 * mode. The checkbox's MessageCheckListener edits the package-visible selectedItems list.
 * replaceItems, selectAll, clearSelection, exitSelectMode and clearAllItems reset or refill that
 * list and then redraw. Recycled rows carry a MessageViewHolder as their tag.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.model.MessageEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ListView适配器
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Held by reference, so clearAllItems empties whatever list replaceItems last supplied.
     */
    private List items;

    private Context context;

    // 已选中item项的列表
    List selectedItems = new ArrayList();

    /**
     * When true, getView shows the checkbox. enterSelectMode and exitSelectMode toggle it, and
     * each of them redraws.
     */
    private boolean selectMode = false;

    public MessageAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList(0);
    }

    public List getSelectedItems() {
        return selectedItems;
    }

    public void replaceItems(List data) {
        this.items = data;
        selectedItems.clear(); // 重置数据时，清空选中项
        notifyDataSetChanged();
    }

    // 全选
    public void selectAll() {
        // Cleared first so repeated calls do not duplicate entries.
        selectedItems.clear();
        Iterator it = items.iterator();

        while (it.hasNext()) {
            MessageEntry e = (MessageEntry) it.next();
            selectedItems.add(e);
        }
        notifyDataSetChanged();
    }

    public void enterSelectMode() {
        selectMode = true;
        notifyDataSetChanged();
    }

    public void exitSelectMode() {
        // clearSelection performs the redraw.
        selectMode = false;
        clearSelection();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void clearAllItems() {
        // Also drops select mode so the empty list redraws normally.
        this.selectMode = false;
        selectedItems.clear();
        this.items.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Past-the-end positions return null instead of throwing.
        return (position < items.size()) ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // Only new rows inflate and look up their views; recycled rows take the holder from their
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_thread_item, null);
            holder = new MessageViewHolder();

            holder.flagIcon = (ImageView) convertView
                    .findViewById(R.id.sms_flag);

            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.labelSmall = (TextView) convertView
                    .findViewById(R.id.labelSmall);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.check_single);
            convertView.setTag(holder);
        } else {
            // 直接从Tag中获取ViewHolder
            holder = (MessageViewHolder) convertView.getTag();
        }

        // 获取用户名并显示
        MessageEntry entry = (MessageEntry) items.get(position);
        holder.entry = entry;
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Detached before setChecked so the listener left on a recycled row cannot change
            // another entry's selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            Log.d("pz", "## " + position + "set visible!");
            if (selectedItems.contains(entry)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox
                    .setOnCheckedChangeListener(new MessageCheckListener(this,
                            entry));
        } else {
            holder.checkBox.setVisibility(View.GONE);
            Log.d("pz", "## " + position + "set invisible!");
        }

        // An empty name shows just the address; otherwise name and address are joined with a
        // slash, e.g. name X and address 123 give X/123.
        String name = StringUtils.isEmpty((CharSequence) entry.name) ? entry.address : entry.name + "/"
                + entry.address;
        holder.label.setText(name);
        holder.labelSmall.setText(entry.snippet);

        return convertView;
    }

}
