/*
 * Lists apps as checkable rows for uninstalling, with the chosen AppInfo objects kept in
 * selectedItems. getView ticks each row's checkbox from that list and UninstallItemClickListener
 * toggles the tapped app in it, while getSelectedItems hands callers the same list. Unlike
 * MoveAdapter it holds no handler, so a selection change sends no message.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UninstallAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    private List items;
    /**
     * Membership is decided by AppInfo equality through contains; setItems does not clear it, so
     * selections made on a replaced list remain.
     */
    List selectedItems = new ArrayList();
    private Map checkedMap = new HashMap();
    private String calcingText;

    public UninstallAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        calcingText = context.getString(R.string.appmanager_software_size_calcing);
    }

    public List getSelectedItems() {
        return selectedItems;
    }

    /**
     * set field items
     *
     * @param items
     */
    public void setItems(List items) {
        // The list reference is kept as given and must be non-null; checkedMap is rebuilt so every
        // index maps to false.
        this.items = items;
        if (checkedMap != null && checkedMap.size() > 0) {
            checkedMap.clear();
            checkedMap = null;
        }
        checkedMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled rows get their UninstallViewHolder back from the view tag; new rows inflate the
     * layout and store one.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        UninstallViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new UninstallViewHolder();
            convertView = inflater.inflate(R.layout.myphone_appmanager_uninstall_item, null);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.appmanager_uninstall_item_img);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.appmanager_uninstall_apkname);
            viewHolder.sizeView = (TextView) convertView
                    .findViewById(R.id.appmanager_uninstall_apksize);
            viewHolder.suggestView = (TextView) convertView
                    .findViewById(R.id.appmanager_uninstall_suggest);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.appmanager_uninstall_item_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UninstallViewHolder) convertView.getTag();
        }

        AppInfo uninstallAppInfo = (AppInfo) items.get(position);
        viewHolder.iconView.setImageDrawable(uninstallAppInfo.getIcon());
        viewHolder.nameView.setText(uninstallAppInfo.getPackageName());

        // The tag records which app the recycled size view currently shows.
        viewHolder.sizeView.setTag(uninstallAppInfo);
        // -1 means the size is not known yet and shows the calculating text; any other value goes
        // through Formatter.formatFileSize.
        if (uninstallAppInfo.getSize() == -1) {
            viewHolder.sizeView.setText(calcingText);
        } else {
            viewHolder.sizeView.setText(Formatter.formatFileSize(context, uninstallAppInfo
                    .getSize()));
        }

        viewHolder.checkBox.setChecked(selectedItems.contains(uninstallAppInfo));
        // A new listener per bind keeps the click tied to the app and holder this row now shows.
        convertView.setOnClickListener(new UninstallItemClickListener(this, uninstallAppInfo, viewHolder));
        return convertView;
    }
}
