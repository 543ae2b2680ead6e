/*
 * List adapter that binds the activity's item list to rows showing an icon, title, summary, stars,
 * info text and a download button. Rows are inflated once and reused through ViewHolder tags, and
 * every holder created is also kept in a set. Each bind refreshes the item's state through the
 * activity and shows either a cached icon or a default one while an async load starts. When that
 * load finishes, its callback posts a notify back through the activity's handler. The adapter is
 * also the click listener for every row's download button.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

import java.util.HashSet;
import java.util.Set;

/**
 *
 * 应用列表数据适配器,负责绑定view
 *
 */
class SubjectAdapter extends BaseAdapter implements View.OnClickListener {

    /** 描述格式化串 */
    private String countFormat;

    /** 应用ViewHolder集合 */
    public Set<ViewHolder> viewHolders = new HashSet<ViewHolder>();

    /**
     * One callback object is shared by all async icon loads this adapter starts.
     */
    private EventCallback downloadCallback = new DownloadCallback(this);

    final AppMarketSubjectActivity activity;

    public SubjectAdapter(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty, and getItem and getItemId then return null and 0.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items == null ? null : activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return activity.items == null ? 0 : activity.items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView reads the list without a null check, relying on getCount having reported 0 when
        // the list is null.
        final AppMarketItem item = activity.items.get(position);
        activity.refreshItemState(item);

        ViewHolder holder;
        // A null convertView means a new row, so the layout is inflated, its views are looked up
        // once, and they are stored in a holder tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.app_market_app_list_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.starContainer = convertView.findViewById(R.id.star_container);
            holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
            holder.infoView = (TextView)convertView.findViewById(R.id.info);
            holder.downloadButton = (AppMarketDownloadingButton)convertView.findViewById(R.id.download);
            holder.starViews = new View[] {
                holder.starContainer.findViewById(R.id.star_slice_1),
                holder.starContainer.findViewById(R.id.star_slice_2),
                holder.starContainer.findViewById(R.id.star_slice_3),
                holder.starContainer.findViewById(R.id.star_slice_4),
                holder.starContainer.findViewById(R.id.star_slice_5) };
            convertView.setTag(holder);
            // Each new holder goes into the public set, and this class never removes one.
            viewHolders.add(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Bitmap bitmap = AppMarketUtils.getCachedIcon(item.getPackageName());
        // A recycled bitmap is treated as missing, so the default icon is shown in its place.
        if (bitmap != null && !bitmap.isRecycled()) {
            holder.icon.setImageBitmap(bitmap);
        } else {
            holder.icon.setImageResource(R.drawable.app_market_default_icon);
            // An async load starts only while the activity's resumed flag is false. The callback
            // later posts a notify so the row binds again with the cached icon.
            if (!activity.resumed) {
                AppMarketUtils.loadIconAsync(item.getPackageName(),
                    item.getLocalIconPath(), item.getIconUrl(),
                    downloadCallback);
            }
        }

        holder.title.setText(item.getTitle());
        // The summary format string is read from resources once and kept for every later row.
        if (countFormat == null) {
            countFormat = activity.context.getString(R.string.app_market_item_summary);
        }
        String txt = String.format(countFormat, item.getSummary());
        holder.descriptionView.setText(txt);
        updateStars(holder.starViews, item.getStarLevel());

        // The third format argument is always an empty string.
        String infoTxt = String.format(
            activity.context.getString(R.string.app_market_item_info),
            item.getDownloadCountText(), item.getSizeText(), "");
        holder.infoView.setText(infoTxt);
        // 安装与下载
        holder.downloadButton.setTag(item);
        // The button carries its item as a tag, and the click is routed to this adapter's onClick.
        holder.downloadButton.setOnClickListener(this);

        return convertView;
    }

    /**
     * 设置星星灰色背景
     *
     * @param starViews
     * @param starLevel
     */
    private void updateStars(View[] starViews, int starLevel) {
        // Levels above the number of star views are clamped, and a level of 0 or below shows every
        // star with the second image. For example, level 3 with 5 views gives indexes 0 to 2 the
        // first image and indexes 3 and 4 the second.
        if (starLevel > starViews.length) {
            starLevel = starViews.length;
        }
        for (int i = 0; i < starViews.length; i++) {
            ImageView starView = (ImageView)starViews[i];
            if (i < starLevel) {
                starView.setImageResource(R.drawable.theme_shop_v2_theme_detail_comment_rating_1);
            } else {
                starView.setImageResource(R.drawable.theme_shop_v2_theme_detail_comment_rating_2);
            }
        }
    }

    /** 应用开始点击或者状态为未安装时点击 */
    @Override
    public void onClick(View v) {
        // Only clicks from a downloading button act. The button runs its own action, and the grid
        // is then redrawn to show the new state.
        if (v instanceof AppMarketDownloadingButton) {
            ((AppMarketDownloadingButton)v).handleAction();
            activity.gridView.invalidate();
        }
    }

}
