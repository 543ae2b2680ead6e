/*
 * Feeds an ExpandableListView with one header per PermissionGroupItem and one row per ItemInfo in
 * its items list. Headers and rows are reused through holders kept in each view's tag.
 * expandedStates records, by group position, whether each header is open. It starts all true to
 * match PermissionHandler expanding every group, and GroupClickListener changes it through
 * setGroupExpanded. Each header's arrow and summary read that map, and its info button gets an
 * InfoClickListener bound to its item.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Keys are Integer positions and values are Booleans. getGroupView unboxes the value for its
     * position, so every shown position needs an entry; the constructor adds one for each group
     * present at construction.
     */
    private Map expandedStates = new HashMap();
    private LayoutInflater inflater;
    private List groups;
    Context context;

    public PermissionGroupAdapter(Context context, List groups) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = groups;
        if(groups!=null && groups.size()>0){
            for (int i = 0; i < this.groups.size(); i++) {
                expandedStates.put(i, true);
            }
        }
    }

    /**
     * Redraws the app icon through BitmapUtils.drawToBackgroundSize and wraps the resulting bitmap
     * in a drawable for the ImageView.
     */
    private Drawable getGroupIcon(PermissionGroupItem info) {
        Bitmap resizeBitmap = BitmapUtils.drawToBackgroundSize(info.getIcon(), context);
        return new BitmapDrawable(resizeBitmap);
    }

    public void setGroupExpanded(int position, boolean isExpanded) {
        expandedStates.put(position, isExpanded);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PermissionGroupItem info = ((PermissionGroupItem) groups.get(groupPosition));
        return info.getItems();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.permission_manager_item, null);
            holder = new ChildViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.child_icon);
            holder.title = (TextView) convertView.findViewById(R.id.child_title);
            holder.summary = (TextView) convertView.findViewById(R.id.child_summary);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        PermissionGroupItem text_group = ((PermissionGroupItem) groups.get(groupPosition));
        List items = text_group.getItems();
        // An app with no sensitive permissions gets the single placeholder row that
        // getChildrenCount reports, with the title hidden and a no-permission message. The other
        // branch makes the title visible again, because the reused row may have been a
        // placeholder.
        if(items!=null && items.size()>0){
            ItemInfo child = ((ItemInfo) items.get(childPosition));
            if (child != null) {
                holder.icon.setImageDrawable(child.getIcon());
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(child.getName());
                holder.summary.setText(child.getSummary());
            }
        }else{
            holder.icon.setImageDrawable(null);
            holder.title.setVisibility(View.GONE);
            holder.summary.setText(context.getString(R.string.perm_dlg_no_perm_apps));
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List items = ((PermissionGroupItem) groups.get(groupPosition)).getItems();
        // A null or empty list still reports 1, so an open app shows the placeholder row instead
        // of nothing.
        if (items == null || items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.permission_manage_group, null);
            holder = new GroupViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.group_icon);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.summary = (TextView) convertView.findViewById(R.id.group_summary);
            holder.infoButton = (ImageView) convertView.findViewById(R.id.group_info);
            holder.expandIndicator = (ImageView)convertView.findViewById(R.id.group_expand_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        PermissionGroupItem group = (PermissionGroupItem) groups.get(groupPosition);
        if (group != null) {
            holder.icon.setImageDrawable(getGroupIcon(group));
            // The arrow points up for an open group and down for a closed one, based on
            // expandedStates rather than the isExpanded argument.
            holder.expandIndicator.setImageResource((Boolean)expandedStates.get(groupPosition)?R.drawable.bt_arrow_up:R.drawable.bt_arrow_down);
            holder.title.setText((group.getDescription()));
            if(group.getItems()==null || group.getItems().size()==0){
                holder.summary.setText(context.getString(R.string.perm_dlg_no_perms));
            }else{
                boolean expand = (Boolean)expandedStates.get(groupPosition);
                // Open headers show the sensitive label followed by the count in blue HTML; a
                // count of 3 renders as the label and "(3)" with a colored 3. Closed headers pass
                // the count to the plural string resource.
                if(expand){
                    String expandSummary = context.getString(R.string.permission_group_sensitive);
                    holder.summary.setText(Html.fromHtml(
                            expandSummary+"("+"<font color=\"#3DAFFF\">"+group.getCount()+"</font>"+")"));
                }
                else{
                    holder.summary.setText(context.getString(R.string.permissions_in_group_plural, group.getCount()));
                }
            }


            // The info button shows only when isInstallLocationSupported returned true for the
            // app.
            holder.infoButton.setVisibility(group.hasInfo() ? View.VISIBLE : View.GONE);
        }
        // The listener is set again on every bind, because a reused header may have shown a
        // different app.
        holder.infoButton.setOnClickListener(new InfoClickListener(this, group));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
