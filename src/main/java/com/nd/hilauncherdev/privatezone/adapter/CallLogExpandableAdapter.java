/*
 * Feeds an ExpandableListView in which each group is a CallLogGroup. The group's title heads a
 * section and its entries list supplies the child rows. getGroupView shows only the title, while
 * getChildView shows a direction icon, a type label and an HH:mm time for one entry. Both views
 * reuse recycled rows through holders stored in the view tag. Children cannot be selected, and ids
 * are plain positions reported as unstable.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.model.CallLogGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * ExpandableListView适配器
 */
public class CallLogExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * List of CallLogGroup objects held by reference. Each group's entries list is expected to be
     * non-null, because getChildrenCount reads its size directly.
     */
    private List groups;

    private Context context;

    /**
     * Fetched once from the context and reused for every inflation.
     */
    private LayoutInflater inflater;

    /**
     * These labels are static, so each constructor call overwrites them for all instances.
     */
    private static String incomeLabel;

    private static String outgoingLabel;

    private static String unknownLabel;

    public CallLogExpandableAdapter(Context context, List groups) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = groups;
        incomeLabel = context.getString(R.string.calllog_type_income);
        outgoingLabel = context.getString(R.string.calllog_type_outcall);
        unknownLabel = context.getString(R.string.calllog_type_not_check);
    }

    /**
     * Incoming and outgoing get their own text; missed and any unrecognised type both show
     * unknownLabel.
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
     * 格式化时间字符串，H:m (18:38)
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long timeStamp) {
        // Shows only hours and minutes in the default time zone, e.g. a call at 18:38:12 reads
        // 18:38. Seconds are dropped, not rounded.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(timeStamp));

    }

    // 返回该组的全部通话记录列表
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is not used, so callers get the list and must index it with childPosition
        // themselves.
        CallLogGroup group = (CallLogGroup) groups.get(groupPosition);
        return group.entries;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        // Ids are positions, so they are reported as unstable across data changes.
        return false;
    }
    
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows ignore taps.
        return false;
    }

    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.
        ChildViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to reinflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_single_child_calllogs_item, null);

            holder = new ChildViewHolder();

            holder.flagIcon = (ImageView) convertView
                    .findViewById(R.id.single_call_flag);
            holder.label = (TextView) convertView
                    .findViewById(R.id.single_label);
            holder.timeLabel = (TextView) convertView
                    .findViewById(R.id.single_label_time);

            // 将holder与View进行绑定
            convertView.setTag(holder);
        } else {
            // 直接从Tag中获取ViewHolder
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The entry is looked up afresh from the group on every bind. A null entries list or a
        // null entry leaves the recycled row's previous icon and text in place.
        CallLogGroup g = (CallLogGroup) groups.get(groupPosition);
        List call_time_list = g.entries;
        if (call_time_list != null) {
            CallLogEntry call_log = (CallLogEntry) call_time_list
                    .get(childPosition);
            if (call_log != null) {
                // Unknown types reuse the outgoing icon, as in the flat call-log list.
                switch (call_log.type) {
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
                holder.label.setText(typeLabel(call_log.type));
                holder.timeLabel.setText(formatTime(call_log.date));
            }
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        CallLogGroup group = (CallLogGroup) groups.get(groupPosition);
        // An empty entries list gives a group with no children, shown as a header alone.
        return group.entries.size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.
        GroupViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to reinflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_single_group_calllogs_item, null);

            holder = new GroupViewHolder();

            holder.title = (TextView) convertView
                    .findViewById(R.id.single_listview_group_title);

            // 将holder与View进行绑定
            convertView.setTag(holder);
        } else {
            // 直接从Tag中获取ViewHolder
            holder = (GroupViewHolder) convertView.getTag();
        }

        CallLogGroup group = (CallLogGroup) groups.get(groupPosition);
        // A null group leaves the recycled title unchanged.
        if (group != null) {
            holder.title.setText(group.title);
        }

        return convertView;

    }

}
