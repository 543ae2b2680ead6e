/*
 * Backs the memory cleaner's list of running apps. setItems stores the list and rebuilds the
 * selection. getView binds each row and reads CPU text from the activity's processMap. Each row
 * gets an ItemClickListener that toggles entries in the shared selected list. CleanClickListener
 * and MemoryHandler read that same list back, so the checkboxes, the kill step and the list
 * cleanup all work from one list instance.
 */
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

class AppListAdapter extends BaseAdapter {

    private List                       items;
    /**
     * Package-visible so ItemClickListener can add and remove entries directly. Membership is
     * tested with List.contains, so it depends on how RunningAppInfo implements equals.
     */
    List                               selected   = new ArrayList();
    final MycleanerMemoryActivity      owner;

    AppListAdapter(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    public List getSelected() {
        return selected;
    }

    public void setItems(List list) {
        // The selection is cleared first, so a null or empty list leaves nothing preselected.
        // After that, eligible entries are added before the list is stored.
        selected.clear();
        if (list != null && list.size() > 0) {
            Map map =
                    AppLockManager.getInstance(owner.context)
                            .getLockedApps();
            RunningAppInfo runningAppInfo;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                runningAppInfo = (RunningAppInfo) iterator.next();
                // preselect apps that are not locked and not in the foreground
                if (!map.containsKey(runningAppInfo.packageName)
                        && runningAppInfo.importance >= 200) {
                    selected.add(runningAppInfo);
                }
            }
        }
        // Keeps the caller's list reference, not a copy. MemoryHandler removes killed apps from
        // owner.appList and then calls setItems again with it.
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

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its holder back through the tag. Only a brand-new row is inflated
        // and has its child views looked up.
        if (view == null) {
            holder = new ViewHolder(this);
            view = owner.inflater.inflate(R.layout.mycleaner_memory_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.item_image);
            holder.title = (TextView) view.findViewById(R.id.item_text);
            holder.sizeText = (TextView) view
                    .findViewById(R.id.item_size_text);
            holder.cpuText = (TextView) view
                    .findViewById(R.id.item_cpu_text);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final RunningAppInfo item = (RunningAppInfo) items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.title.setText(item.label);
        holder.sizeText.setText(Formatter.formatFileSize(owner.context,
                item.memorySize));
        // The checkbox is set from selected on every bind, so a recycled row does not keep the
        // check state of the item it showed before.
        holder.checkBox.setChecked(selected.contains(item));
        // CPU text is looked up by package name first, then by process name. It falls back to "0"
        // so parseFloat always receives a string.
        String cpu = (String) owner.processMap.get(item.packageName);
        if (cpu == null) {
            if (item.processName != null) {
                cpu = (String) owner.processMap.get(item.processName);
            }
            if (cpu == null) {
                cpu = "0";
            }
        }
        float usage = owner.appScanner.parseFloat(cpu);
        // A positive usage is wrapped in a red font tag and rendered through Html.fromHtml. Zero
        // or less is shown as plain text.
        if (usage > 0.0F) {
            holder.cpuText.setText(Html.fromHtml(new StringBuilder("CPU:")
                    .append("<font color=\"red\">").append(usage).append("%</font>")
                    .toString()));
        } else {
            holder.cpuText.setText((new StringBuilder("CPU:")).append(usage)
                    .append("%").toString());
        }
        // A new listener is attached on each bind and captures the current item and holder, so a
        // recycled row toggles the item it now shows.
        view.setOnClickListener(new ItemClickListener(this, item, holder));
        return view;
    }
}
