package com.nd.hilauncherdev.myphone.mycleaner;

import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningAppInfo;
import com.nd.hilauncherdev.myphone.util.AppLockManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * List adapter for running apps with a checkbox selection that starts preselected.
 */
class AppListAdapter extends BaseAdapter {

    private List                       items;
    List                               selected   = new ArrayList();
    final MycleanerMemoryActivity      owner;

    AppListAdapter(MycleanerMemoryActivity mycleanermemoryactivity) {
        owner = mycleanermemoryactivity;
    }

    public List getSelected() {
        return selected;
    }

    /**
     * Setting items always resets the selection, including for a null or empty list.
     */
    public void setItems(List list) {
        selected.clear();
        if (list != null && list.size() > 0) {
            Map map =
                    AppLockManager.getInstance(owner.context)
                            .getLockedApps();
            RunningAppInfo runningappinfo;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                runningappinfo = (RunningAppInfo) iterator.next();
                // preselect apps that are not locked and not in the foreground
                if (!map.containsKey(runningappinfo.packageName)
                        && runningappinfo.importance >= 200) {
                    selected.add(runningappinfo);
                }
            }
        }
        items = list;
    }

    public int getCount() {
        int i;
        if (items == null) {
            i = 0;
        } else {
            i = items.size();
        }
        return i;
    }

    /**
     * getItem and getItemId give placeholders; rows are read straight from items.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;
        if (view == null) {
            viewholder = new ViewHolder(this);
            view = owner.inflater.inflate(R.layout.mycleaner_memory_item, null);
            viewholder.icon = (ImageView) view.findViewById(R.id.item_image);
            viewholder.title = (TextView) view.findViewById(R.id.item_text);
            viewholder.sizeText = (TextView) view
                    .findViewById(R.id.item_size_text);
            viewholder.cpuText = (TextView) view
                    .findViewById(R.id.item_cpu_text);
            viewholder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // Throws if items is null, but getCount returns 0 in that case so no row is requested.
        final RunningAppInfo item = (RunningAppInfo) items.get(i);
        viewholder.icon.setImageDrawable(item.icon);
        viewholder.title.setText(item.label);
        viewholder.sizeText.setText(Formatter.formatFileSize(owner.context,
                item.memorySize));
        viewholder.checkBox.setChecked(selected.contains(item));
        // CPU lookup tries the package name, then the process name, then falls back to the key
        // "0".
        String s = (String) owner.processMap.get(item.packageName);
        if (s == null) {
            if (item.processName != null) {
                s = (String) owner.processMap.get(item.processName);
            }
            if (s == null) {
                s = "0";
            }
        }
        float f = owner.appScanner.parseFloat(s);
        // Any usage above zero is shown in red.
        if (f > 0.0F) {
            viewholder.cpuText.setText(Html.fromHtml(new StringBuilder("CPU:")
                    .append("<font color=\"red\">").append(f).append("%</font>")
                    .toString()));
        } else {
            viewholder.cpuText.setText((new StringBuilder("CPU:")).append(f)
                    .append("%").toString());
        }
        // A fresh listener per bind ties a recycled row to its current item.
        view.setOnClickListener(new ItemClickListener(this, item, viewholder));
        return view;
    }
}
