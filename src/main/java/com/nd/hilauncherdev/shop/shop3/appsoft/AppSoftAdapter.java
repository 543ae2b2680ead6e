/*
 * Backs the grid of suggested apps with a list of AppMarketItem objects and keeps each row's icon,
 * title and action button matched to the item's download state. Progress broadcasts reach
 * updateState, which finds the item by its download URL, rewrites its state and redraws, while
 * refresh re-prepares the whole list. Rows are recycled through a ViewHolder kept in the view tag.
 * Each bind attaches a fresh AppActionListener and requests the icon from an ImageLoader, whose
 * callback finds the right ImageView again by the icon URL stored in its tag.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.util.ArrayList;
import java.util.List;

class AppSoftAdapter extends BaseAdapter {

    final ThemeAppSoftsView view;

    /**
     * Holds only AppMarketItem entries, since every read casts to that type; addItems appends and
     * nothing in this class removes.
     */
    private ArrayList items = new ArrayList();

    GridView gridView;

    /**
     * One icon loader shared by all rows; its results come back through IconLoadCallback bound to
     * this adapter.
     */
    private com.nd.hilauncherdev.shop.shop3.ImageLoader appCache;

    public AppSoftAdapter(ThemeAppSoftsView view, GridView contentView) {
        this.view = view;
        this.gridView = contentView;
        appCache = new com.nd.hilauncherdev.shop.shop3.ImageLoader();
    }

    /**
     * Maps the state code to the button label, using the same codes AppActionListener switches on;
     * for example, state 0 with progress 42 shows "42%".
     */
    private void setButtonText(Button button, AppMarketItem ami) {
        switch (ami.getState()) {
            case 0 : // 下载中
                button.setText(ami.getProgress() + "%");
                break;
            case 1 : // 待机状态
                button.setText(this.view.context.getResources().getString(
                        R.string.market_down_text_waiting,
                        ami.getProgress()));
                break;
            case 2 : // 已下载完成
                button.setText(this.view.context.getResources().getString(
                        R.string.market_down_text_downed));
                break;
            case 3 : // 已安装
                button.setText(this.view.context.getResources().getString(
                        R.string.dialog_install));
                break;
            case 4 : // 连接中
                button.setText(this.view.context.getResources().getString(
                        R.string.market_down_text_connecting));
                break;
            case 5 : // 已更新
                button.setText(this.view.context.getResources().getString(
                        R.string.market_down_text_update));
                // The label becomes the update-ready text only when isVersionLower holds, and that
                // is the only state-5 case in which AppActionListener lets the tap start a
                // download.
                if (TelephoneUtil.isVersionLower(ami.getDownloadCountText() + "", 
                        TelephoneUtil.getVersionName(this.view.context, ami.getPackageName()))) {
                    button.setText(this.view.context.getResources().getString(
                            R.string.market_down_text_update_ready));
                }
                break;
            case 6 : // 可下载
                button.setText(this.view.context.getResources().getString(
                        R.string.market_down_text_install));
                break;
            // Unknown codes, such as -1, get the same install label as state 6.
            default : // 可下载
                button.setText(this.view.context.getResources().getString(
                        R.string.market_down_text_install));
                break;
        }
    }

    /**
     * 通过下载地址获取应用对象
     * 
     * @param downloadUrl
     * @return
     */
    public AppMarketItem findItemByPackage(String downloadUrl) {
        // Matches on the download URL, ignoring case, and returns the first match; returns null
        // when there is no match or the URL is null.
        if (downloadUrl == null) {
            return null;
        }
        for (int i = 0; i < this.items.size(); i++) {
            AppMarketItem ami = (AppMarketItem) this.items.get(i);
            if (downloadUrl.equalsIgnoreCase(ami.getDownloadUrl())) {
                return ami;
            }
        }
        return null;
    }

    /**
     * 刷新列表状态
     */
    public void refresh() {
        // prepareSofts receives this same list object, so any changes it makes to the items appear
        // after the redraw.
        ThemeAppSoftsView.prepareSofts(this.view.context, this.items);
        notifyDataSetChanged();
    }

    /**
     * 更新相应下载地址的应用状态
     * 
     * @param downloadUrl
     * @param state
     * @param progress
     */
    public void updateState(String downloadUrl, int state, int progress) {
        if (downloadUrl == null) {
            return;
        }
        AppMarketItem ami = findItemByPackage(downloadUrl);
        if (ami == null) {
            return;
        }
        // Only state 0 stores a progress value; other codes keep the last stored progress, so a
        // later waiting label (state 1) still shows it.
        switch (state) {
            case 0 : // 正在下载
                ami.setProgress(progress);
                ami.setState(0);
                break;
            case 1 : // 等待状态
                ami.setState(1);
                break;
            case 2 : // 已下载完成
                ami.setState(2);
                break;
            case 3 : // 已安装
                ami.setState(3);
                break;
            case 4 : // 连接中
                ami.setState(4);
                break;
            case 5 : // 已更新
                ami.setState(5);
                break;
            case 6 : // 下载失败,重新下载
                ami.setState(6);
                break;
            // An unknown code leaves the item unchanged, but the grid is still redrawn.
            default :
                break;
        }
        notifyDataSetChanged();
    }

    public void addItems(List newItems) {
        // Appends without notifying the grid; new rows appear after the next notifyDataSetChanged,
        // for example from refresh or updateState.
        items.addAll(newItems);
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
    public View getView(int position, View convertView, ViewGroup lv) {
        AppMarketItem ami = (AppMarketItem) items.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Only a new row builds a ViewHolder; recycled rows reuse the one stored in their tag.
            convertView = view.inflater.inflate(R.layout.common_refresh_list_item, null);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(ami.getTitle());

        holder.appInfo = ami;
        String iconUrl = ami.getIconUrl();
        // IconLoadCallback looks for this tag; a recycled row gets its new URL here, so a late
        // load for the old URL no longer finds it.
        holder.icon.setTag(iconUrl);
        String localIconPath = ShopUtils.getLocalFilePath(iconUrl, ShopUtils.ICON_DIR);
        // The icon's local cache path is written onto the item on every bind.
        holder.appInfo.setLocalIconPath(localIconPath);

        // A new listener on every bind ties the button to the item shown now, not to the item the
        // recycled row held before.
        holder.actionButton.setOnClickListener(new AppActionListener(this.view,
                holder.appInfo));
        setButtonText(holder.actionButton, ami);

        Drawable icon = appCache.loadDrawable(iconUrl,
                new IconLoadCallback(this));
        // A null result means the icon is not available yet; the placeholder stays until the
        // callback replaces it.
        if (icon == null) {
            holder.icon.setImageResource(R.drawable.hilauncher_icon);
        } else {
            holder.icon.setImageDrawable(icon);
        }

        return convertView;

    }

}
