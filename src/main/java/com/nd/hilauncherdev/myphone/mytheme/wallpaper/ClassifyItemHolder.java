/*
 * Caches the views of one two-cell category row, so getView can fetch them from the view tag
 * instead of calling findViewById on each bind.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallPaperCategory;

/**
 * Holder of wallpaper classify.
 */
class ClassifyItemHolder {

    public RelativeLayout leftContainer;
    public RelativeLayout rightContainer;

    public ImageView leftImage;
    public ImageView rightImage;

    public TextView leftTitle;
    public TextView rightTitle;

    /**
     * Categories currently bound to each half, set by the adapter when it fills a slot and left
     * unchanged when it hides one.
     */
    public WallPaperCategory leftItem;
    public WallPaperCategory rightItem;

    final WallPaperClassifyListView owner;

    public ClassifyItemHolder(WallPaperClassifyListView wallPaperClassifyListView, View view) {
        owner = wallPaperClassifyListView;
        leftContainer = (RelativeLayout) view.findViewById(R.id.rl_left);
        rightContainer = (RelativeLayout) view.findViewById(R.id.rl_right);
        leftImage = (ImageView) view.findViewById(R.id.img_left);
        rightImage = (ImageView) view.findViewById(R.id.img_right);
        leftTitle = (TextView) view.findViewById(R.id.title_left);
        rightTitle = (TextView) view.findViewById(R.id.title_right);
    }
}
