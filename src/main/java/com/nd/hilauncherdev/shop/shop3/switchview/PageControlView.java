/*
 * Row of page dots for the preview gallery. setPageCount stores how many dots to draw, and
 * updateDots, which onPageChanged also calls, rebuilds them with one highlighted. setPageCount
 * does not redraw, so it must be followed by updateDots.
 */
package com.nd.hilauncherdev.shop.shop3.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.nd.android.pandahome.hd.R;

/**
 * 分页指示View
 */
public class PageControlView extends LinearLayout implements PageChangeListener {

    private int pageCount;

    private Context context;


    public PageControlView(Context context) {
        super(context);
        setContext(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);

    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onPageChanged(int position) {
        updateDots(position);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Rebuilds every dot from scratch on each call. With pageCount 3 and key 1 the row is normal,
     * focused, normal, and a key outside 0..pageCount-1 leaves all dots normal.
     */
    public void updateDots(int key) {
        removeAllViews();
        for (int i = 0; i < this.pageCount; i++) {
            ImageView dot = new ImageView(this.context);
            if (key == i) {
                dot.setImageResource(R.drawable.theme_shop_v2_theme_detail_gally_guide_focused);
            } else {
                dot.setImageResource(R.drawable.theme_shop_v2_theme_detail_gally_guide_normal);
            }
            addView(dot);
        }
    }

}
