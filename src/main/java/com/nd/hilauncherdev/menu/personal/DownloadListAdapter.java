/*
 * Keeps an in-memory list of theme download items and binds each one to a recycled
 * DownloadViewHolder row in getView. Every list element is a DownloadItemInfo. getView shows a
 * LOCAL item with apply and delete buttons and an ONLINE item with a progress bar and download
 * buttons. Later progress and state changes arrive keyed by url through updateProgress and
 * updateState. Those methods find the on-screen row with findHolder and write both the item's
 * fields and its views directly, without a rebind. deleteItem also drops the task from the
 * download manager and the theme store, and notifyDataSetChanged ties the item count to the theme
 * tab's empty panel.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nd.hilauncherdev.myshop.theme.helper.ThemeImageLoader;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已下载资源列表适配
 */
class DownloadListAdapter extends BaseAdapter {

    /**
     * Supplies resources, the download manager and showPage to the rest of the adapter.
     */
    final AllDownloadManagerActivity activity;

    Context context;

    AbsListView listView;

    /**
     * The list is untyped, but every reader casts its elements to DownloadItemInfo, so only such
     * objects may be added.
     */
    final ArrayList items = new ArrayList();

    /**
     * One loader is shared by all rows, and each load is handed a callback built from this
     * adapter.
     */
    ThemeImageLoader iconLoader;

    DownloadListAdapter(AllDownloadManagerActivity activity, Context context,
            AbsListView listView) {
        this.activity = activity;
        this.context = context;
        this.listView = listView;
        iconLoader = new ThemeImageLoader();
    }

    /**
     * 搜索下载项
     */
    final DownloadViewHolder findHolder(String url) {
        // Walks the list view's child views and returns the first holder whose bound item has this
        // url, or null if none does. getChildAt returns null for indexes past the attached
        // children, and the null check skips those, so an item that is not on screen is never
        // found. Callers then change nothing for it.
        if (listView != null) {
            for (int i = 0; i < listView.getCount(); i++) {
                if (listView.getChildAt(i) != null
                        && listView.getChildAt(i).getTag() instanceof DownloadViewHolder) {
                    DownloadViewHolder tempGvh = (DownloadViewHolder) listView
                            .getChildAt(i).getTag();
                    // info.url must be non-null, because equals is called on it.
                    if (tempGvh.info != null && tempGvh.info.url.equals(url)) {
                        return tempGvh;
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 清除所有内容
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * 删除下载项
     */
    public void removeItem(String url) {
        // Removes only the first item with a matching url, so any later duplicate stays in the
        // list. It does not call notifyDataSetChanged; callers must trigger a redraw themselves.
        if (items == null || items.size() < 1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DownloadItemInfo itemInfo = (DownloadItemInfo) items.get(i);
            if (itemInfo.url.equals(url)) {
                // The method returns right after removing, so the loop never goes on over indexes
                // that have shifted.
                items.remove(itemInfo);
                return;
            }
        }
    }

    /**
     * 更新
     */
    public void updateState(final String id, int state) {
        DownloadViewHolder gvh = findHolder(id);
        if (gvh != null) {
            DownloadItemInfo info = gvh.info;
            if (info != null) {
                // This marks a download as finished. The state code goes into priority and status
                // is set to 100, so a later getView rebind of this item draws a full bar. Only the
                // views of a row currently on screen are changed here.
                info.priority = state;
                info.status = 100;
                gvh.actionButton.setVisibility(View.INVISIBLE);
                gvh.secondaryButton.setVisibility(View.INVISIBLE);
                gvh.progressBar.setProgress(100);
                gvh.statusText.setText(activity.getResources().getString(
                        R.string.download_finish));

            }
        }
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(final String id, int state, int percentage) {
        final DownloadViewHolder viewHolder = findHolder(id);
        if (viewHolder != null) {
            DownloadItemInfo info = viewHolder.info;
            if (info != null) {
                // priority and status are the same fields getView reads, so a later rebind shows
                // the same values. Example: a percentage of 42 sets the bar to 42 and the text to
                // "42% ".
                info.priority = state;
                info.status = percentage;
                viewHolder.progressBar.setProgress(percentage);
                viewHolder.statusText.setText(percentage + "% ");
            }
        }
    }

    /**
     * 添加数据列表项
     */
    public void addItems(List collection) {
        if (items != null) {
            items.addAll(collection);
        }
    }

    /**
     * 判断是否包含项目
     */
    public boolean containsItem(String id, DownloadSource source) {
        // Returns true only when one item matches both the given source and the url. Null entries
        // are skipped, and an empty list gives false.
        boolean to = false;
        for (int i = 0; i < items.size(); i++) {
            DownloadItemInfo item = (DownloadItemInfo) items.get(i);
            if (item != null && item.source == source && item.url.equals(id)) {
                to = true;
                break;
            }
        }
        return to;
    }

    /**
     * 排序列表项
     */
    public void sortItems() {
        // The order comes from DownloadItemComparator. Like the other list methods, this does not
        // notify the view.
        Collections.sort(items, new DownloadItemComparator());
    }

    /**
     * 删除下载
     */
    public void deleteItem(String urlItem) {
        // First the running task is dropped, then its stored record, then the in-memory item, and
        // only after that is page 1 shown again, so the redisplay sees the shortened list.
        activity.downloadManager.deleteTask(urlItem);
        ThemeDownloadStore.getInstance(activity).removeTask(urlItem);
        removeItem(urlItem);
        activity.showPage(1);
    }

    /**
     * 添加新项
     */
    public void addNewItems(List collection) {
        if (collection == null || items == null) {
            return;
        }
        for (int i = 0; i < collection.size(); i++) {
            DownloadItemInfo item = (DownloadItemInfo) collection.get(i);
            // Incoming items are only compared against LOCAL items. For example, an incoming url
            // that matches an existing LOCAL item is skipped, while one matching only an ONLINE
            // item is added again. Each item added here is already in the list when the next
            // incoming item is checked.
            if (!containsItem(item.url, DownloadSource.LOCAL)) {
                items.add(item);
            }
        }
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
        // The id is just the position, so it changes whenever items are sorted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        DownloadItemInfo item;

        Drawable bitmap = null;
        ViewGroup.LayoutParams lp;

        // The holder is stored as the view's tag, so a recycled row reuses it and findHolder can
        // reach it through the child view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.download_item, null);
            holder = new DownloadViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        item = (DownloadItemInfo) items.get(position);
        // Rebinding holder.info here points a recycled row at the item it now shows, which keeps
        // the lookups in findHolder correct.
        holder.info = item;
        holder.icon.setTag(item.savePath);
        holder.title.setText(item.title);
        // The icon's layout width and height are passed to the loader as the requested thumbnail
        // size.
        lp = holder.icon.getLayoutParams();

        switch (item.source) {
            case LOCAL: {
                // For LOCAL items the url field is compared with the current theme id. The apply
                // button is hidden when the two are equal.
                boolean usering = ThemeUtils.getCurrentThemeId(activity).equals(
                        item.url);
                holder.actionButton.setVisibility(usering ? View.INVISIBLE
                        : View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.actionButton.setText(activity.getResources().getString(
                        R.string.apply));
                holder.secondaryButton.setText(activity.getResources()
                        .getString(R.string.delete));
    
                // 加载本地缩略图
                bitmap = iconLoader.loadLocalImageDefault(item.savePath, lp.width,
                        lp.height, new ThemeIconCallback(this));

                // Each button carries its item as its tag, and the listeners get this adapter, so
                // a click can reach both the item and the adapter's methods.
                holder.actionButton.setTag(item);
                holder.actionButton.setOnClickListener(
                        new com.nd.hilauncherdev.menu.personal.ShowDialogClickListener(this));
                holder.secondaryButton.setTag(item);
                holder.secondaryButton.setOnClickListener(
                        new com.nd.hilauncherdev.menu.personal.CancelDownloadClickListener(this));
                break;
            }
            case ONLINE:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                // For ONLINE items, status holds the progress percentage, for example 42 shows a
                // bar at 42 and "42%".
                holder.progressBar.setProgress(item.status);
                holder.statusText.setText(item.status + "%");
    
                // 加载在线缩略图
                bitmap = iconLoader
                        .loadOnlineImageDefault(item.savePath, lp.width, lp.height,
                                new ThemeIconLoadCallback(this));
    
                // 设置下载相关按钮
                switch (item.priority) {
                // Priority codes 0 and 4 give the texts resume and pause, and code 1 gives resume
                // and cancel. Any other code leaves the texts the recycled view already had.
                case 0:
                case 4:
                    holder.actionButton
                            .setText(activity.getResources().getString(
                                    R.string.resume_download));
                    holder.secondaryButton.setText(activity.getResources()
                            .getString(R.string.vcard_pause_download));
                    break;
                case 1:
                    holder.actionButton
                            .setText(activity.getResources().getString(
                                    R.string.resume_download));
                    holder.secondaryButton.setText(activity.getResources()
                            .getString(R.string.cancel_download));
                    break;
                }
    
                holder.actionButton.setTag(item);
                // For ONLINE items the primary button gets a DeleteItemClickListener and the
                // secondary button gets a DownloadToggleClickListener.
                holder.actionButton.setOnClickListener(new DeleteItemClickListener(this));
                holder.secondaryButton.setTag(item);
                holder.secondaryButton
                        .setOnClickListener(new DownloadToggleClickListener(this));
                break;
            // For any other source the buttons are not touched and bitmap stays null, so the
            // default thumbnail is shown.
            default:
                break;
        }

        // 设置缩略图
        if (bitmap == null) {
            // The placeholder is used whenever the loader returns no drawable at once.
            holder.icon
                    .setImageResource(R.drawable.wallpaper_default_thumb_bg);
        } else {
            holder.icon.setImageDrawable(bitmap);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // After every data change, TAB_THEME's empty panel is shown exactly when the list has no
        // items.
        DownloadTab.TAB_THEME.setPanelVisible(getCount() == 0);
    }
}
