/*
 * Supplies the item views for a sliding pager of app preview images. For each requested index it
 * builds a new AppMarketDetailPreviewImage that fills and shares its row, pads it, shows a
 * placeholder drawable, hides it, and binds it to the AppMarketPreviewItem at that index of the
 * page.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class AppMarketDetailPreviewSlidingView extends CommonSlidingView {
    public AppMarketDetailPreviewSlidingView(Context context) {
        super(context);
    }

    public AppMarketDetailPreviewSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppMarketDetailPreviewSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty override that also skips the superclass init, so this view adds no setup of its own.
     */
    @Override
    protected void init(Context context) {

    }


    /**
     * Every item on the page must be an AppMarketPreviewItem, or this cast throws
     * ClassCastException.
     */
    @Override
    public View createItemView(PageData page, int index) {
        //获取Item
        AppMarketPreviewItem item = (AppMarketPreviewItem) page.getItems().get(index);
        //create Page View
        AppMarketDetailPreviewImage previewImage = new AppMarketDetailPreviewImage(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Weight 1 gives each preview an equal share of the space in a LinearLayout row.
        params.weight = 1;
        previewImage.setLayoutParams(params);

        // Padding is 5dp left and right and 10dp top and bottom, converted to pixels for the
        // current screen density.
        int left = ScreenMetrics.dpToPx(getContext(), 5);
        int right = ScreenMetrics.dpToPx(getContext(), 5);
        int top = ScreenMetrics.dpToPx(getContext(), 10);
        int bottom = ScreenMetrics.dpToPx(getContext(), 10);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImage.setPadding(left, top, right, bottom);
        previewImage.setImageResource(R.drawable.theme_shop_v2_theme_no_find_small);
        previewImage.setVisibility(INVISIBLE);
        previewImage.setItem(item);
        return previewImage;
    }
}
