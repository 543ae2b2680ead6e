/*
 * List adapter for the app backup screen. Each row shows an app's name and icon, a subtitle shown
 * when a <package>.apk backup already exists, and a check box. Selection is kept as Integer
 * positions in selectedPositions rather than on the items; getView moves an item's selected flag
 * into that list once and then clears the flag. Check box clicks go to an ItemCheckListener, which
 * keeps selectedPositions, the select-all state and the title count in step.
 */
package com.nd.hilauncherdev.myphone.backup;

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
import com.nd.hilauncherdev.datamodel.DefaultIconProvider;
import com.nd.hilauncherdev.myphone.backup.model.BackupAppInfo;
import com.nd.hilauncherdev.myphone.backup.helper.ApkBackupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 在应用备份时显示所有需要备份的应用列表信息
 *
 */
public class BackupDataAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * 应用列表
     */
    private List items = null;

    /**
     * Holds boxed row positions, so removal must pass an Integer object; passing an int removes by
     * index.
     */
    public List selectedPositions;
    Context context;
    private List installedPackages;
    TextView titleView;
    public BackupDataAdapter(List objects, Context context){
        Log.i("SysDataBackupAdapter", "SysDataListAdapter");

        items = objects;
        this.context = context;
        selectedPositions = new ArrayList();
        inflater=LayoutInflater.from(context);
        // 已有的应用备份
        installedPackages = ApkBackupHelper.listBackupApks();
    }

    public BackupAppInfo getItemAt(int position){
        return (BackupAppInfo) getItem(position);
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, and their child views are cached in a ViewHolder stored as the view's
        // tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.myphone_mybackup_backupdata_item, parent, false);
            holder = new ViewHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.item_image);
            holder.title = (TextView)convertView.findViewById(R.id.item_text);
            holder.subtitle = (TextView)convertView.findViewById(R.id.item_text1);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.ck_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        BackupAppInfo data = getItemAt(position);
        // Clearing the flag after the first bind keeps later rebinds of this row from adding the
        // position again.
        if(data.selected){
            selectedPositions.add(position);
            data.selected = false;
        }
        holder.title.setText(data.name);

        // time is used as an image resource id; when it is set, this row's subtitle visibility is
        // not touched.
        if (data.time != null) {
            holder.icon.setImageResource(data.time);
        } else {
            if (data.icon != null) {
                holder.icon.setImageDrawable(data.icon);
            } else {
                holder.icon.setImageBitmap(DefaultIconProvider.getInstance().getDefaultBitmap(context.getResources()));
            }

            // For example, path "com.example.x" shows the subtitle when "com.example.x.apk" was
            // listed at construction.
            if(installedPackages.contains(data.path + ".apk")){
                holder.subtitle.setVisibility(View.VISIBLE);
            }else{
                holder.subtitle.setVisibility(View.GONE);
            }
        }

        // The checked state is always reset from selectedPositions, so a recycled row does not
        // keep another row's check.
        if(selectedPositions.contains(position)){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        // A new listener on each bind captures this row's position.
        View.OnClickListener listener = new ItemCheckListener(this, position);
        holder.checkBox.setOnClickListener(listener);
        return convertView;
    }
}
