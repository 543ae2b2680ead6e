/*
 * Header band for the category list: it inflates the shared list-head layout into itself and keeps
 * a reference to the owning list view.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;

class WallPaperClassifyListView$ListViewHeadBand extends LinearLayout {
    final WallPaperClassifyListView owner;
    /**
     * This flag is private and nothing in this class changes it, so isHeaderLoaded reports false.
     */
    private boolean headerLoaded = false;

    public WallPaperClassifyListView$ListViewHeadBand(WallPaperClassifyListView wallPaperClassifyListView, Context context) {
        super(context);
        this.owner = wallPaperClassifyListView;
        LayoutInflater.from(getContext()).inflate(R.layout.mywallpaper_theme_list_head, this);
    }

    public boolean isHeaderLoaded() {
        return headerLoaded;
    }
}
