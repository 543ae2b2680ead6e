/*
 * Lists apps as checkable rows for moving and keeps the chosen AppInfo objects in selectedItems.
 * getView draws each checkbox from that list, and MoveItemClickListener toggles an app in it and
 * signals the handler, so both work on the same list. setAllSelected fills or empties the list and
 * redraws every row.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.content.Context;
import android.os.Handler;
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

public class MoveAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null; MoveItemClickListener checks it before sending.
     */
    Handler handler;
    private List items;
    /**
     * Membership uses contains, so AppInfo equality decides it; getSelectedItems returns this same
     * list, not a copy.
     */
    List selectedItems = new ArrayList();
    private Map checkedMap = new HashMap();
    private String calcingText;

    public MoveAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        calcingText = context.getString(R.string.appmanager_software_size_calcing);
    }

    public List getSelectedItems() {
        return selectedItems;
    }

    /**
     * The caller's list is kept as given and must be non-null since its size is read; checkedMap
     * is rebuilt with every index mapped to false, while selectedItems is left unchanged.
     */
    public void setItems(List items) {
        this.items = items;
        if (checkedMap != null && checkedMap.size() > 0) {
            checkedMap.clear();
            checkedMap = null;
        }
        checkedMap = new HashMap();
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    /**
     * Selecting all first empties the list and then adds every current item, so no app appears
     * twice; deselecting just empties it; either way notifyDataSetChanged redraws the checkboxes.
     */
    public void setAllSelected(boolean select) {
        if (select) {
            if (selectedItems != null && selectedItems.size() > 0) {
                selectedItems.clear();
            }
            if (items != null) {
                selectedItems.addAll(items);
            }
        } else {
            if (selectedItems != null && selectedItems.size() > 0) {
                selectedItems.clear();
            }
        }
        notifyDataSetChanged();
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

    public View getView(int position, View convertView, ViewGroup parent) {
        MoveViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MoveViewHolder();
            convertView = inflater.inflate(R.layout.myphone_appmanager_move_item, null);
            viewHolder.divider = convertView.findViewById(R.id.appmanager_move_item_line);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.appmanager_move_item_img);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.appmanager_move_apkname);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.appmanager_move_apksize);
            viewHolder.suggestView = (TextView) convertView.findViewById(R.id.appmanager_move_suggest);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.appmanager_move_item_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MoveViewHolder) convertView.getTag();
        }

        AppInfo mAppInfo = (AppInfo) items.get(position);
        viewHolder.iconView.setImageDrawable(mAppInfo.getIcon());
        viewHolder.nameView.setText(mAppInfo.getPackageName());

        // Tags the size view with the row's current app, so after recycling the view tells which
        // app it shows.
        viewHolder.sizeView.setTag(mAppInfo);
        // A size of -1 shows the calculating text; any other byte count goes through
        // Formatter.formatFileSize into a readable size.
        if (mAppInfo.getSize() == -1) {
            viewHolder.sizeView.setText(calcingText);
        } else {
            viewHolder.sizeView.setText(Formatter.formatFileSize(context, mAppInfo.getSize()));
        }
        // With no info object the suggestion is blank; otherwise it shows the string resource that
        // info names.
        viewHolder.suggestView.setText(mAppInfo.getInfo() == null ? "" : context.getString(mAppInfo.getInfo().getSuggestionResId()));

        // isChecked only decides whether the checkbox is shown; whether it is ticked comes from
        // selectedItems.
        viewHolder.checkBox.setVisibility(mAppInfo.isChecked() ? View.VISIBLE : View.GONE);
        viewHolder.checkBox.setChecked(selectedItems.contains(mAppInfo));
        convertView.setOnClickListener(new MoveItemClickListener(this, mAppInfo, viewHolder));
        return convertView;
    }
}
