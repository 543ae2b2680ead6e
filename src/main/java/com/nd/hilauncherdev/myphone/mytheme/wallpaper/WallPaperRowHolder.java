/*
 * View holder for one row of the two-column grid. The constructor looks up the left and right cell
 * layouts, images and check marks in the inflated row. WallPaperGridAdapter then stores the items
 * bound to each cell in leftData and rightData. When the adapter hides a cell it only makes it
 * invisible, so that data field keeps the last item bound to it.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;

class WallPaperRowHolder {
    public WallpaperItem2 leftData;
    public RelativeLayout leftLayout;
    public ImageView leftImage;
    public ImageView leftCheck;

    public WallpaperItem2 rightData;
    public RelativeLayout rightLayout;
    public ImageView rightImage;
    public ImageView rightCheck;
    final WallPaperOneKeyListView owner;

    public WallPaperRowHolder(WallPaperOneKeyListView wallPaperOneKeyListView, View view) {
        this.owner = wallPaperOneKeyListView;
        this.leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
        this.rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
        this.leftImage = (ImageView) view.findViewById(R.id.img_left);
        this.rightImage = (ImageView) view.findViewById(R.id.img_right);
        this.leftCheck = (ImageView) view.findViewById(R.id.img_left_ck);
        this.rightCheck = (ImageView) view.findViewById(R.id.img_right_ck);
    }
}
