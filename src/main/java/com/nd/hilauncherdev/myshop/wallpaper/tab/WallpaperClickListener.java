/*
 * Opens the browse activity for a tapped search result, passing the whole result list and the
 * tapped index through the WallpaperSelection singleton rather than intent extras.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myshop.OnlineBrowseActivity;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperSelection;

class WallpaperClickListener implements View.OnClickListener {
    final WallpaperGridAdapter adapter;
    private final OnlineWallpaper wallpaper;
    private final int position;

    WallpaperClickListener(WallpaperGridAdapter adapter, OnlineWallpaper wallpaper, int position) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.searchTab.getContext(), OnlineBrowseActivity.class);
        // If a browse activity is already in the task, the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        wallpaper.selected = true;
        // List and position are stored before startActivity, so the selection is in place when the
        // activity starts.
        WallpaperSelection.getInstance().setWallpapers(this.adapter.wallpapers);
        WallpaperSelection.getInstance().setPosition(position);
        this.adapter.searchTab.getContext().startActivity(intent);
    }
}
