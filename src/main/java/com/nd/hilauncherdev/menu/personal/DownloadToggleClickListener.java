/*
 * Toggles a theme download between running and paused when its button is tapped. The item's state
 * lives in the priority field of the tag, and each change is copied to the adapter's holder for
 * the same url before the download manager is told to add or pause the task.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

class DownloadToggleClickListener implements View.OnClickListener {

    final DownloadListAdapter owner;

    DownloadToggleClickListener(DownloadListAdapter downloadListAdapter) {
        owner = downloadListAdapter;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            tag = (DownloadItemInfo) tag;
            String url = ((DownloadItemInfo) (tag)).url;
            String packageName = ((DownloadItemInfo) (tag)).packageName;
            // Priorities 0 and 4 count as running and are paused, and only priority 1 is resumed;
            // any other value leaves the item untouched.
            if (((DownloadItemInfo) (tag)).priority != 0 && ((DownloadItemInfo) (tag)).priority != 4) {
                // paused item: restart the download
                if (((DownloadItemInfo) (tag)).priority == 1) {
                    ((DownloadItemInfo) (tag)).priority = 0;
                    ((Button) view).setText(owner.activity.getResources().getString(R.string.theme_action_pause));
                    owner.findHolder(url).info.priority = ((DownloadItemInfo) (tag)).priority;
                    // Resuming submits a new theme-type task built from the url and package name.
                    BaseDownloadInfo baseDownloadInfo = new BaseDownloadInfo(url, DownloadFileType.FILE_THEME, packageName);
                    owner.activity.downloadManager.addTask(baseDownloadInfo);
                }
            } else {
                // running item: pause it
                ((DownloadItemInfo) (tag)).priority = 1;
                ((Button) view).setText(owner.activity.getResources().getString(R.string.theme_action_download));
                owner.findHolder(url).info.priority = ((DownloadItemInfo) (tag)).priority;
                owner.activity.downloadManager.pauseTask(url);
            }
        }
    }
}
