/*
 * Handles a tap on a daily-recommend theme. If the theme is already on the device it is applied;
 * otherwise a download starts, tagged with the daily-recommend place id. A theme counts as ready
 * when the listener was built with a local path, or when the download-task store returns a ready
 * theme id for the item. Each branch reports its own statistics event. On the download branch, an
 * event is sent only when the source label matches one of two known tabs.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.model.ThemeInfo;
import com.nd.hilauncherdev.shop.shop3.down.ThemeDownloadManager;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

class DailyRecommendClickListener implements View.OnClickListener {
    final DailyRecommendAdapter owner;
    private final String localPath;
    private final ThemeInfo item;
    private final String itemId;
    private final String fileName;
    private final String source;

    DailyRecommendClickListener(
            DailyRecommendAdapter owner,
            String localPath,
            ThemeInfo item,
            String itemId,
            String fileName,
            String source) {
        this.owner = owner;
        this.localPath = localPath;
        this.item = item;
        this.itemId = itemId;
        this.fileName = fileName;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        String savedThemePackageName = localPath;
        if (savedThemePackageName == null) {
            // Falls back to the stored download tasks; a null result sends the tap to the download
            // branch.
            savedThemePackageName = DownTaskStore.getInstance(owner.owner.context).getReadyThemeId(item.getItemId());
        }
        boolean ready = savedThemePackageName != null;
        if (ready) {
            try {
                // The task is looked up by the itemId field, not by item.getItemId(). Any
                // exception here is printed and swallowed, including the one a missing task causes
                // at task.themeId, and the apply statistic is still reported.
                DownTask task = DownTaskStore.getInstance(owner.owner.context).findByThemeId(itemId);
                ImageUrls.applyTheme(owner.owner.context, task.themeId, itemId,
                        fileName, task.filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatisticsReporter.report(owner.owner.context, 1109);
        } else {
            ThemeDownloadManager manager = new ThemeDownloadManager();
            manager.setPlaceId(ThemeListType.DAILYRECOMMENT.getId());
            manager.startDownload(owner.owner.context, item);
            // The source is compared with localized string resources, so a null or unmatched
            // source reports nothing.
            if (source != null) {
                if (source.equals(owner.owner.context.getString(R.string.dailyrecommend_collection))) {
                    StatisticsReporter.report(owner.owner.context, 1108);
                } else if (source.equals(owner.owner.context.getString(R.string.dailyrecommend_hot))) {
                    StatisticsReporter.report(owner.owner.context, 1110);
                }
            }
        }
    }

}
