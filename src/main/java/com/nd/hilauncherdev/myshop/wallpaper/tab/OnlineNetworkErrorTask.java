/*
 * Reports a failed online-tab load by resetting its views and clearing loadingMore, then showing a
 * short network-error toast.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class OnlineNetworkErrorTask implements Runnable {
    final OnlineWallpaperTab tab;

    OnlineNetworkErrorTask(OnlineWallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // When hasMore is set, firstLoad is reset and the error layout replaces the loading one;
        // otherwise only the wait layout is hidden.
        if (this.tab.hasMore) {
            this.tab.firstLoad = true;
            this.tab.loadingLayout.setVisibility(View.GONE);
            this.tab.errorLayout.setVisibility(View.VISIBLE);
        } else {
            this.tab.waitLayout.setVisibility(View.GONE);
        }
        this.tab.loadingMore = false;
        Toast.makeText(this.tab.context, R.string.shop_wallpaper_net_work_error, Toast.LENGTH_SHORT).show();
    }
}
