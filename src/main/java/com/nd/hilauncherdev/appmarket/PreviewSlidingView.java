/*
 * Builds one image view per screenshot for the sliding pager and lets callers switch endless
 * scrolling on or off. createItemView is called with a page and an index. It casts the item at
 * that index to AppMarketPreviewItem, so every page must hold only such items.
 */
package com.nd.hilauncherdev.appmarket;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * 应用截图的全屏浏览, 一页一张
 */
class PreviewSlidingView extends CommonSlidingView {

    final Activity activity;

    PreviewSlidingView(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /** 不可循环滚动时, 到了第一张或最后一张就停住 */
    void setScrollable(boolean scrollable) {
        // Passes the flag straight to endless scrolling: true lets the pager wrap around from the
        // last screenshot to the first.
        setEndlessScrolling(scrollable);
    }

    @Override
    public View createItemView(PageData page, int index) {
        AppMarketPreviewItem item = (AppMarketPreviewItem) page.getItems().get(index);
        // A new view is built on every call; FIT_CENTER keeps the whole screenshot visible and
        // keeps its proportions.
        AppMarketDetailPreviewImage image = new AppMarketDetailPreviewImage(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setItem(item);
        return image;
    }
}
