/*
 * Binds BackupItem rows to a list and handles taps on them. Outside edit mode, a tap reports a
 * statistics event and passes the item's file to the APK installer. In edit mode, a tap toggles
 * the row's position in selectedPositions, which CheckItemClickListener and the activity's delete
 * and select-all listeners also read and change. While storage is unavailable, both binding and
 * taps call the activity's resetViews instead.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.DefaultBitmapCache;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.myphone.backup.model.BackupItem;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 备份文件列表
 */
public class BackupListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private LayoutInflater inflater;
    /**
     * Positions of the rows ticked in edit mode, stored as boxed Integers; they index the items
     * list, so they name positions rather than items.
     */
    protected List selectedPositions;

    /**
     * The constructor stores the caller's list by reference, and the sort listeners reorder it in
     * place through getItems.
     */
    private List items = null;
    public boolean editMode = false; //是否为编辑模式
    BackupAppMainActivity activity;

    public BackupListAdapter(List items, BackupAppMainActivity activity) {
        Log.i("MybackupListAdapter", "MybackupListAdapter");
        this.items = items;
        this.activity = activity;
        selectedPositions = new ArrayList();
        inflater = LayoutInflater.from(activity);
    }

    public BackupItem getBackupItem(int position) {
        return (BackupItem) items.get(position);
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBackupItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A newly inflated row keeps its ViewHolder2 in the view tag, so a recycled row skips the
        // findViewById lookups.
        ViewHolder2 holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myphone_mybackup_item, parent, false);
            holder = new ViewHolder2(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_text);
            holder.sizeText = (TextView) convertView.findViewById(R.id.item_text1);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_text2);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // When storage is unavailable the row is returned without rebinding, so a recycled view
        // still shows whatever it last held.
        if (!StorageUtil.isStorageAvailable()) {
            activity.resetViews();
        } else {
            BackupItem backupItem = getBackupItem(position);
            holder.nameText.setText(backupItem.name);
            if (backupItem.icon != null) {
                holder.icon.setImageDrawable(backupItem.icon);
            } else {
                holder.icon.setImageBitmap(DefaultBitmapCache.getInstance().getDefaultBitmap(activity.getResources()));
            }
            // The check state is set on every bind because a recycled view still carries the
            // previous row's check state.
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (selectedPositions.contains(position)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind because a recycled view may now stand for a
            // different position.
            holder.checkBox.setOnClickListener(new CheckItemClickListener(this, position));
            // A null version is shown as empty text rather than "null"; for example, size "3.2M"
            // with no version ends the line with the version label, a colon and nothing after it.
            String backupVersion = "";
            if (backupItem.version != null) {
                backupVersion = backupItem.version;
            }
            holder.sizeText.setText(activity.getString(R.string.myhone_wp_size) + ":" + backupItem.size + " " + activity.getString(R.string.myhone_backup_version) + ":" + backupVersion);
            holder.timeText.setText(activity.getString(R.string.myhone_backup_time) + ":" + backupItem.time);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView parentView, View view, int position, long id) {
        if (!StorageUtil.isStorageAvailable()) {
            activity.resetViews();
        } else if (editMode) {
            if (selectedPositions.contains(position)) {
                // Boxing to Integer makes List.remove drop the matching value; remove(int) would
                // instead drop the element at that index.
                selectedPositions.remove(new Integer(position));
            } else {
                selectedPositions.add(position);
            }
            // The select-all indicator is true only when every row is ticked; for example, 3 of 3
            // gives true and 2 of 3 gives false.
            activity.setAllSelected(selectedPositions.size() == getCount());
            // Redraw so the check boxes show the new selection.
            notifyDataSetChanged();
        } else {
            StatisticsReporter.reportEvent(activity, 3050110);
            BackupItem item = (BackupItem) items.get(position);
            AssetApkHelper.installApk(activity, new File(item.path));
        }
    }
}
