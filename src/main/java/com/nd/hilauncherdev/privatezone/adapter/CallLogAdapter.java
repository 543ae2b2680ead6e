/*
 * Backs a flat list of call-log rows and tracks which rows the user has ticked. getView reuses
 * recycled row views through a CallLogViewHolder stored as the view's tag. Depending on
 * selectMode, each row then shows either a checkbox wired to a CallLogCheckListener or a privacy
 * icon whose tap passes the entry's address to SmsCallHelper.callNumber. The checkbox listener
 * writes straight into the package-visible selectedItems list. replaceItems, selectAll,
 * clearSelection, exitSelectMode and clearAllItems reset or refill that list and then ask the list
 * view to redraw.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.CallLog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * ListView适配器
 */
public class CallLogAdapter extends BaseAdapter {

    /**
     * Backing rows, expected to hold CallLogEntry objects. This is the caller's list itself, held
     * by reference, so clearAllItems empties it for the caller too.
     */
    private List items;

    /**
     * Package-visible so CallLogClickListener can pass it on when dialing.
     */
    Context context;

    /**
     * The three labels are static, so every construction of this class reloads them from its
     * context and all instances share the latest strings.
     */
    private static String incomeLabel;

    private static String outgoingLabel;

    private static String unknownLabel;

    /**
     * Entries ticked in select mode, filled by selectAll and by CallLogCheckListener. contains and
     * remove match entries through the entry type's equals.
     */
    List selectedItems = new ArrayList();

    /**
     * Decides whether getView shows the checkbox or the privacy icon. Every method that changes it
     * calls notifyDataSetChanged so visible rows rebind.
     */
    private boolean selectMode = false;

    public CallLogAdapter(Context context) {
        // Starts with an empty list; replaceItems supplies the data later.
        this(context, new ArrayList(0));
    }

    public CallLogAdapter(Context context, List items) {

        this.context = context;
        this.items = items;
        incomeLabel = context.getString(R.string.calllog_type_income);
        outgoingLabel = context.getString(R.string.calllog_type_outcall);
        unknownLabel = context.getString(R.string.calllog_type_not_check);
    }

    /**
     * Maps a CallLog.Calls type to display text. Incoming and outgoing get their own labels, while
     * missed and any other value both fall back to unknownLabel.
     */
    private String typeLabel(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE :
                return incomeLabel;
            case CallLog.Calls.OUTGOING_TYPE :
                return outgoingLabel;
            case CallLog.Calls.MISSED_TYPE :
                return unknownLabel;
            default :
                return unknownLabel;
        }

    }

    /**
     * 格式化时间字符串，Y-m-d H:m:s (18:38:12)
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long timeStamp) {
        // The pattern puts the date and the time on two lines in the default time zone, e.g. a
        // call at 18:38:12 shows its yyyy-MM-dd date above 18:38:12.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss");
        return sdf.format(new Date(timeStamp));

    }

    /**
     * Returns the live list, not a copy, so later selection changes show through it.
     */
    public List getSelectedItems() {
        return selectedItems;
    }

    /**
     * Swaps in the new list by reference and drops the old selection, since those entries may not
     * be in the new data.
     */
    public void replaceItems(List data) {
        this.items = data;
        selectedItems.clear(); // 重置数据时，清空选中项
        notifyDataSetChanged();
    }

    // 全选
    public void selectAll() {
        // Clearing first keeps entries from being added twice when select-all is repeated.
        selectedItems.clear();
        Iterator it = items.iterator();

        while (it.hasNext()) {
            CallLogEntry e = (CallLogEntry) it.next();
            selectedItems.add(e);
        }
        notifyDataSetChanged();
    }

    // 进入多选状态
    public void enterSelectMode() {
        selectMode = true;
        notifyDataSetChanged();
    }

    // 退出多选状态
    public void exitSelectMode() {
        // clearSelection also triggers the redraw that hides the checkboxes.
        selectMode = false;
        clearSelection();
    }

    // 是否处于多选状态
    public boolean isSelectMode() {
        return selectMode;
    }

    // 清空选中项
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    // 清空所有条目
    public void clearAllItems() {
        // Also leaves select mode, so the emptied list redraws in normal mode.
        this.selectMode = false;
        selectedItems.clear();
        this.items.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return (position < items.size()) ? items.get(position) : null;
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CallLogViewHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // holder stored as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_calllogs_item, null);
            holder = new CallLogViewHolder();
            holder.flagIcon = (ImageView) convertView
                    .findViewById(R.id.call_flag);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.labelSmall = (TextView) convertView
                    .findViewById(R.id.labelSmall);
            holder.timeLabel = (TextView) convertView
                    .findViewById(R.id.label_time);
            holder.privacyIcon = (ImageView) convertView
                    .findViewById(R.id.privacy_call);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.check_single);

            convertView.setTag(holder);
        } else {
            // 直接从Tag中获取ViewHolder
            holder = (CallLogViewHolder) convertView.getTag();
        }
        // 获取用户名并显示
        CallLogEntry entry = (CallLogEntry) items.get(position);
        holder.entry = entry;


        if (selectMode) {
            holder.privacyIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked because a recycled row still carries the
            // previous entry's listener. Without this, resetting the box would add or remove that
            // other entry.
            holder.checkBox.setOnCheckedChangeListener(null);
            Log.d("pz", "## " + position + "set visible!");
            if (selectedItems.contains(entry)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // A fresh listener binds this row's entry only after the checked state is set.
            holder.checkBox.setOnCheckedChangeListener(new CallLogCheckListener(
                    this, entry));
        } else {
            holder.privacyIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            Log.d("pz", "## " + position + "set invisible!");
        }
        // Set in both modes, though the icon is hidden while selecting.
        holder.privacyIcon
                .setOnClickListener(new CallLogClickListener(this, entry));
        // Unknown types reuse the outgoing icon.
        switch (entry.type) {
            case CallLog.Calls.INCOMING_TYPE :
                holder.flagIcon
                        .setImageResource(R.drawable.ic_call_log_list_incoming_call);
                break;
            case CallLog.Calls.OUTGOING_TYPE :
                holder.flagIcon
                        .setImageResource(R.drawable.ic_call_log_list_outgoing_call);
                break;
            case CallLog.Calls.MISSED_TYPE :
                holder.flagIcon
                        .setImageResource(R.drawable.ic_call_log_list_missed_call);
                break;
            default :
                holder.flagIcon
                        .setImageResource(R.drawable.ic_call_log_list_outgoing_call);
                break;
        }

        // A null, empty or whitespace-only name falls back to the address, e.g. a name of " "
        // shows the number instead.
        if (entry.name != null && !"".equals(entry.name.trim())) {
            holder.label.setText(entry.name);
        } else {
            holder.label.setText(entry.address);
        }
        holder.labelSmall.setText(typeLabel(entry.type));
        holder.timeLabel.setText(formatTime(entry.date));
        holder.entry = entry;
        return convertView;
    }

}
