/*
 * Reports a failed classify-tab load by resetting the tab's views and flags, then showing a short
 * network-error toast.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class ClassifyNetworkErrorTask implements Runnable {
    final ClassifyWallpaperTab tab;

    ClassifyNetworkErrorTask(ClassifyWallpaperTab tab2) {
        this.tab = tab2;
    }

    @Override
    public void run() {
        // When hasMore is set, firstLoad is reset and the error layout replaces the loading one;
        // otherwise only the wait layout is hidden.
        if (tab.hasMore) {
            tab.firstLoad = true;
            tab.loadingLayout.setVisibility(View.GONE);
            tab.errorLayout.setVisibility(View.VISIBLE);
        } else {
            tab.waitLayout.setVisibility(View.GONE);
        }
        tab.loadingMore = false;
        Toast.makeText(tab.context, R.string.shop_wallpaper_net_work_error, Toast.LENGTH_SHORT).show();
    }
}
