/*
 * Shows apps in one list with two sections, boot-allowed first and boot-forbidden after, each row
 * carrying a toggle area. Tapping the toggle through BootItemClickListener shows progressDialog
 * and runs a BootSwitchTask via ThreadUtils.execute. The task reports to handler (a BootHandler),
 * which moves the AppInfo between allowed and forbidden, refreshes the list and dismisses the
 * dialog. allowed and forbidden are the same list objects stored in data, so these moves also
 * change getCount.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

import java.util.List;
import java.util.Map;

/**
 * @Description: 开机启动数据的Adapter
 */
public class BootAdapter extends BaseAdapter {
    /**
     * Same list object as data.get("allow"); BootHandler edits it in place.
     */
    List allowed;
    List forbidden;
    Context context;
    /**
     * Built as the adapter is constructed, so the handler runs on the Looper of the thread that
     * creates the adapter.
     */
    Handler handler = new BootHandler(this) ;
    /**
     * Shown by the click listener and dismissed by BootHandler after every switch attempt, whether
     * it succeeds or fails.
     */
    ProgressDialog progressDialog;

    private Map data;
    private LayoutInflater inflater;

    public BootAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        progressDialog = StorageUtil.createProgressDialog(context, false);
    }

    public List getAllowed() {
        return allowed;
    }

    /**
     * A null map is ignored and the previous data kept; otherwise the map must hold List values
     * under both "allow" and "forbid".
     */
    public void setData(Map data) {
        if (data != null) {
            allowed = (List)data.get("allow");
            forbidden = (List)data.get("forbid");
            this.data = data;
        }
    }

    public int getCount() {
        if (data == null) {
            return 0;
        } else {
            // Reads the lists through the map, which are the same objects BootHandler edits, so
            // moved items are counted; for example, 3 allowed plus 2 forbidden gives 5 rows.
            return ((List)data.get("allow")).size() +
                    ((List)data.get("forbid")).size();
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BootViewHolder holder;
        if (convertView == null) {
            holder = new BootViewHolder(this) ;
            convertView = inflater.inflate(R.layout.mycleaner_boot_item, null);
            holder.topText = (TextView)convertView.findViewById(R.id.top_item);
            holder.icon = (ImageView)convertView.findViewById(R.id.item_img);
            holder.titleText = (TextView)convertView.findViewById(R.id.item_text);
            holder.forbidIcon = (ImageView)convertView.findViewById(R.id.forbid_img);
            holder.forbidLayout = convertView.findViewById(R.id.forbid_layout);

            convertView.setTag(holder);
        } else {
            holder = (BootViewHolder)convertView.getTag();
        }

        AppInfo item = null;
        // Positions below allowed.size() index into allowed, and later ones index into forbidden
        // shifted down; with 3 allowed, position 4 maps to forbidden.get(1).
        if (position < allowed.size()) {
            item = (AppInfo)allowed.get(position);
        } else {
            item = (AppInfo)forbidden.get(position - allowed.size());
        }

        holder.forbidIcon.setImageResource(item.isBootAllowed() ?
                R.drawable.safe_center_boot_on : R.drawable.safe_center_boot_off);

        // Hidden first because a recycled row may still show a section header.
        holder.topText.setVisibility(View.GONE);
        // The allowed header sits on row 0 only when allowed is non-empty; the forbidden header
        // sits on the first forbidden row, which is row 0 when nothing is allowed.
        if (allowed.size() != 0 && position == 0) {
            holder.topText.setVisibility(View.VISIBLE);
            holder.topText.setText(String.format(context.getString(R.string.mycleaner_boot_allow_tab_text), allowed.size()));
        } else if (position == allowed.size()) {
            holder.topText.setVisibility(View.VISIBLE);
            holder.topText.setText(String.format(context.getString(R.string.mycleaner_boot_forbit_tab_text), forbidden.size()));
        }

        if (item != null) {
            holder.icon.setImageDrawable(item.getIcon());
            holder.titleText.setText(item.getName());
        }

        // Set on each bind so the toggle acts on the item the row now shows.
        holder.forbidLayout.setOnClickListener(
                new BootItemClickListener(this, item));
        return convertView;
    }
}
