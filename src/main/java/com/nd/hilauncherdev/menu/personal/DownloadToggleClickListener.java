package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

/**
 * Toggles a download between running and paused, based on the priority stored in the view's tag.
 */
class DownloadToggleClickListener implements View.OnClickListener {

    final DownloadListAdapter owner;

    DownloadToggleClickListener(DownloadListAdapter downloadlistadapter) {
        owner = downloadlistadapter;
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        if (obj != null) {
            obj = (DownloadItemInfo) obj;
            String s = ((DownloadItemInfo) (obj)).url;
            String s1 = ((DownloadItemInfo) (obj)).packageName;
            // Priorities 0 and 4 are treated as running and get paused; only 1 restarts; any other
            // value is ignored.
            if (((DownloadItemInfo) (obj)).priority != 0 && ((DownloadItemInfo) (obj)).priority != 4) {
                // paused item: restart the download
                if (((DownloadItemInfo) (obj)).priority == 1) {
                    ((DownloadItemInfo) (obj)).priority = 0;
                    ((Button) view).setText(owner.activity.getResources().getString(R.string.theme_action_pause));
                    // The holder's copy must be updated too, or the row would redraw with the old
                    // state.
                    owner.findHolder(s).info.priority = ((DownloadItemInfo) (obj)).priority;
                    // The restart is always submitted as a theme file.
                    BaseDownloadInfo basedownloadinfo = new BaseDownloadInfo(s, DownloadFileType.FILE_THEME, s1);
                    owner.activity.downloadManager.addTask(basedownloadinfo);
                }
            } else {
                // running item: pause it
                ((DownloadItemInfo) (obj)).priority = 1;
                ((Button) view).setText(owner.activity.getResources().getString(R.string.theme_action_download));
                // Keeps the holder's item in step with the tag before pausing, so the list
                // reflects the pause.
                owner.findHolder(s).info.priority = ((DownloadItemInfo) (obj)).priority;
                owner.activity.downloadManager.pauseTask(s);
            }
        }
    }
}
