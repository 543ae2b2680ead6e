/*
 * Backs an expandable list of theme download tasks with two groups. Child list 0 holds tasks not
 * yet finished and child list 1 holds finished ones; the pendingTasks and completedTasks fields
 * point at those same two lists. setData must run before any task is added, found or updated,
 * because it is what binds those fields. Download events arrive through updateTaskState, which
 * maps event codes onto task fields, moves finished tasks between groups and limits how often the
 * list redraws. Each child row gets a view holder, action and menu listeners bound to the row, and
 * an icon requested from the image loader with CoverImageCallback as its completion hook.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.down.DownloadService;

import java.io.File;
import java.util.LinkedList;

public class DownloadTaskAdapter extends BaseExpandableListAdapter {
    final ThemeShopV2ForManageDownTaskView owner;

    /**
     * Same list object as children.get(0), bound by setData. It is null until then, so addTask,
     * findTask, removeTask and markCompleted need setData first.
     */
    LinkedList pendingTasks;

    /**
     * Same list object as children.get(1); markCompleted pushes finished tasks onto its front.
     */
    LinkedList completedTasks;

    /**
     * Group headers, cast to GroupInfo when drawn; their index matches the index of the child
     * lists.
     */
    private LinkedList groups;

    private LinkedList children;

    /**
     * CoverImageCallback searches this view for the icon tagged with a loaded URL.
     */
    ExpandableListView listView;

    private ImageLoader imageLoader;

    /**
     * Minimum gap between redraws caused by progress events: 1000 ms.
     */
    private final int refreshIntervalMs;

    private long lastRefreshTime;

    public DownloadTaskAdapter(ThemeShopV2ForManageDownTaskView owner,
            ExpandableListView listView) {
        this.groups = new LinkedList();
        this.children = new LinkedList();
        this.refreshIntervalMs = 1000;
        this.lastRefreshTime = 0L;

        this.owner = owner;
        this.listView = listView;

        this.imageLoader = new ImageLoader();
    }

    /**
     * Only reports statistics for a tapped row button and changes no task state. The event depends
     * on which of the two buttons was tapped and whether its caption matches one of the known
     * localized strings.
     */
    void handleButtonClick(Button source) {

        if (source.getId() == R.id.theme_shop_action_1) {
            String text = source.getText().toString();
            if (text == null)
                return;

            if (text.equals(owner.context.getString(R.string.theme_shop_order_create))) {
                StatisticsReporter.report(owner.context, 4010224, "");
            }

            if (text.equals(owner.context.getString(R.string.theme_shop_order_wait))) {
                StatisticsReporter.report(owner.context, 4010224, "");
            }

            if (text.equals(owner.context.getString(R.string.theme_shop_install_install))) {
                StatisticsReporter.report(owner.context, 4010224, "");
            }

            if (text.equals(owner.context.getString(R.string.theme_shop_apply_apply))) {
                StatisticsReporter.report(owner.context, 4010224, "");
            }

        }
        if (source.getId() == R.id.theme_shop_action_2) {
            String text = source.getText().toString();
            if (text.equals(owner.context.getString(R.string.theme_shop_order_del))) {
                StatisticsReporter.report(owner.context, 4010225, "");
            }
            if (text.equals(owner.context.getString(R.string.theme_shop_install_del))) {
                StatisticsReporter.report(owner.context, 4010225, "");
            }
        }
    }

    /**
     * Empties groups and children, but pendingTasks and completedTasks still point at the inner
     * lists passed to setData.
     */
    public void clearData() {
        groups.clear();
        children.clear();
    }

    /**
     * Pushes the task onto the front of the completed group, drops the first equal entry from the
     * pending group, then redraws.
     */
    public void markCompleted(DownTask task) {
        completedTasks.addFirst(task);
        pendingTasks.remove(task);
        notifyDataSetChanged();
    }

    /**
     * Deletes the file the path names, after stripping everything from the first ".temp" on. For
     * example, "theme.apt.temp" deletes "theme.apt" and leaves the .temp file itself in place.
     */
    public void deleteTempFile(String tempThemePath) {
        if (tempThemePath != null) {
            String filePath = tempThemePath;
            if (filePath.endsWith(".temp")) {
                filePath = tempThemePath.substring(0,
                        tempThemePath.indexOf(".temp"));
            }
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Applies one download event to the pending task whose theme id matches itemId. Code 1 sets
     * state 1. Code 2 sets state 3, stores the final theme id and moves the task to the completed
     * group. Code 3 updates progress and file path. Code 4 sets state -1. Code 5 stops the
     * download and passes the task to setOrderState with 2. For an id not in the list, codes 1 and
     * 3 load the task from DownTaskStore and insert it at the top. A null itemId or any other code
     * does nothing.
     */
    public void updateTaskState(String itemId, int progress, int state, String path, String themeId) {
        if(itemId != null)
        {
            DownTask task = findTask(itemId);
            boolean exsit = false;
            switch (state) {
                case 1:
                    if (task != null) {
                        task.state = 1;
                        exsit = true;
                        notifyDataSetChanged();
                    }
                    // Not in the list yet, so the task is loaded from the store. A store failure
                    // or a null result is caught and printed, and the event is dropped.
                    if (!exsit) {
                        try {
                            DownTask downloadTask = DownTaskStore.
                                    getInstance(owner.context).findByThemeId(itemId);
                            downloadTask.state = 1;
                            addTask(downloadTask);
                            notifyDataSetChanged();
                            owner.updateEmptyView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // finished: the task moves to the completed group
                    if (task != null) {
                        task.state = 3;
                        task.themeId = themeId;
                        markCompleted(task);
                    }
                    break;
                case 3:
                    if (task != null) {
                        task.progress = progress;
                        task.filePath = path;
                        exsit = true;
                        // Redraws at most once per second, but progress 100 always redraws. For
                        // example, with events at 400 ms and 1100 ms after the last redraw, only
                        // the 1100 ms event redraws.
                        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs
                                || progress == 100) {
                            notifyDataSetChanged();
                            lastRefreshTime = System.currentTimeMillis();
                        }

                    }
                    // Same recovery as code 1; the inserted task starts at state 1 without the
                    // reported progress or path.
                    if (!exsit) {
                        try {
                            DownTask downloadTask = DownTaskStore.
                                    getInstance(owner.context).findByThemeId(itemId);
                            downloadTask.state = 1;
                            addTask(downloadTask);
                            notifyDataSetChanged();
                            owner.updateEmptyView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4: {
                    if (task != null) {
                        task.state = -1;
                        notifyDataSetChanged();
                    }
                    break;
                }
                case 5: {
                    if (task != null) {
                        DownloadService.stopDownload(task.downloadUrl);
                        owner.setOrderState(task, 2);
                        notifyDataSetChanged();
                    }
                    break;
                }
                default:
                    break;

            }
        }
    }

    /**
     * Appends the given groups and child lists, then binds pendingTasks and completedTasks to the
     * argument's first and second child lists. Fewer than two child lists makes get(1) throw.
     */
    public void setData(LinkedList groups, LinkedList children) {
        this.groups.addAll(groups);

        this.children.addAll(children);
        this.pendingTasks = ((LinkedList) children.get(0));
        this.completedTasks = ((LinkedList) children.get(1));
    }

    public void addTask(DownTask task) {
        pendingTasks.addFirst(task);
    }

    /**
     * Removes the first pending task and then the first completed task whose theme id matches,
     * ignoring case, and deletes each one's file through deleteTempFile. The pending loop breaks
     * rather than returns, so a match in both groups removes both.
     */
    public void removeTask(String itemId) {
        if (itemId != null) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                DownTask task = (DownTask) pendingTasks.get(i);
                if (itemId.equalsIgnoreCase(task.themeId)) {
                    deleteTempFile(task.filePath);
                    pendingTasks.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }

            for (int i = 0; i < completedTasks.size(); i++) {
                DownTask task = (DownTask) completedTasks.get(i);
                if (itemId.equalsIgnoreCase(task.themeId)) {
                    deleteTempFile(task.filePath);
                    completedTasks.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Searches only the pending group, ignoring case; finished tasks are never returned.
     */
    public DownTask findTask(String itemId) {
        if (itemId != null) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                DownTask task = (DownTask) pendingTasks.get(i);
                if (itemId.equalsIgnoreCase(task.themeId))
                    return task;
            }
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((LinkedList) children.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View view, ViewGroup parent) {
        TaskViewHolder viewHolder;
        if (view == null) {
            view = owner.inflater.inflate(R.layout.theme_shop_task_list_item, null);
            viewHolder = new TaskViewHolder(this, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TaskViewHolder) view.getTag();
        }

        final DownTask task = (DownTask) ((LinkedList) children
                .get(groupPosition)).get(childPosition);

        // The action button's listener receives this ProductInfo, built from the task, for
        // restarting a download.
        ProductInfo item = new ProductInfo();
        item.setName(task.name);
        item.setDownloadUrl(task.downloadUrl);
        item.setItemId(task.themeId);
        item.setIconUrl(task.iconUrl);
        item.setDetail(task.detail);
        item.setExtra(task.extra);

        viewHolder.task = task;
        viewHolder.title.setText(task.name);
        String price = String.format(ShopUtils.getString(R.string.theme_shop_on_sale), task.price);
        viewHolder.subtitle.setText(price);

        viewHolder.actionButton.setTag(viewHolder);
        // Progress shows only for unfinished tasks that have started. At 100 the bar turns
        // indeterminate and shows a fixed string; otherwise the text reads, for example, "42%".
        if (task.state != 3 && task.progress > 0) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.progressText.setVisibility(View.VISIBLE);
            if (task.progress == 100) {
                viewHolder.progressBar.setIndeterminate(true);
                viewHolder.progressBar.setProgress(task.progress);
                viewHolder.progressText.setText(R.string.t4x_pro_fires);
            } else {
                viewHolder.progressBar.setIndeterminate(false);
                viewHolder.progressBar.setProgress(task.progress);
                viewHolder.progressText.setText(task.progress + "%");
            }
        } else {
            viewHolder.progressText.setVisibility(View.INVISIBLE);
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
        }
        // The listeners are rebound on every call because a recycled view may now show another
        // task.
        owner.updateButtons(task, viewHolder.actionButton, viewHolder.menuButton);
        viewHolder.actionButton.setOnClickListener(new DownloadTaskButtonListener(
                this, item));
        viewHolder.menuButton.setTag(viewHolder);
        viewHolder.menuButton.setOnClickListener(new DownloadTaskMenuListener(this,
                groupPosition, childPosition));

        // The URL tag lets CoverImageCallback find this exact icon. A null return leaves the
        // default cover for the callback to replace.
        viewHolder.icon.setTag(task.iconUrl);
        Drawable draw = imageLoader.loadDrawable(task.iconUrl, new CoverImageCallback(this));
        if (draw == null)
            viewHolder.icon.setImageResource(R.drawable.theme_shop_item_default_cover);
        else {
            viewHolder.icon.setImageDrawable(draw);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((LinkedList) children.get(groupPosition)).size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
            ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (view == null) {
            view = owner.inflater.inflate(R.layout.theme_shop_task_list_group_item, null);
            viewHolder = new GroupViewHolder(this, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }

        // The header shows the group's name, description and current child count; the indicator's
        // selected state follows expansion.
        viewHolder.titleView.setText((((GroupInfo) groups.get(groupPosition)).name));
        viewHolder.subtitleView.setText((((GroupInfo) groups.get(groupPosition)).description));
        int count = getChildrenCount(groupPosition);
        viewHolder.countView.setText("" + count);
        viewHolder.indicator.setSelected(isExpanded);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
