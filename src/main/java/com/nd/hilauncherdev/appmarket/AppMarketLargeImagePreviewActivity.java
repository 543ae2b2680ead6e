/*
 * Full-screen activity that shows an app's preview images in a PreviewSlidingView, with a
 * CommonLightbar strip along the top. onCreate reads an AppMarketDetail and a start position from
 * the intent, finishes at once if the detail is missing, and otherwise calls buildLayout,
 * setupPages and populateItems in that order. populateItems fills the list owned by the page that
 * setupPages creates, so the order cannot change. Releasing the back key clears the sliding view's
 * children and the lightbar drawables' callbacks before the default key handling runs.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览大图
 */
public class AppMarketLargeImagePreviewActivity extends Activity {
    /**
     * The same list object the page holds, so items added here show up on that page.
     */
    private List previewItems;
    private RelativeLayout rootLayout;
    private CommonLightbar lightbar;
    /**
     * Set to this activity in onCreate before any view is built.
     */
    private Context hostContext;
    private PreviewSlidingView slidingView;
    private PageDataImpl pageConfig;
    private AppMarketDetail detailItem;
    //先点击的那个图片
    private int initialPosition;
    /**
     * Loaded in onCreate before buildLayout, which hands them to the lightbar.
     */
    private Drawable normalDrawable;
    private Drawable activeDrawable;

    /**
     * The sliding view fills the root; the lightbar, added after it, sits over its top edge, since
     * RelativeLayout draws later children on top.
     */
    private void buildLayout() {
        this.rootLayout = new RelativeLayout(hostContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        this.rootLayout.setLayoutParams(layoutParams);

        slidingView = new PreviewSlidingView(this, hostContext);
        RelativeLayout.LayoutParams slidingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        slidingView.setLayoutParams(slidingParams);
        slidingView.setBackgroundColor(Color.parseColor("#888888"));
        slidingView.setPadding(0, 0, 0, 0);

        rootLayout.addView(slidingView);
        lightbar = new CommonLightbar(hostContext);
        // layoutParams is reused as new params for the lightbar: full width and 8dp tall,
        // converted to pixels.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, ScreenMetrics.dpToPx(hostContext, 8));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        lightbar.setLayoutParams(layoutParams);
        lightbar.setGravity(Gravity.CENTER);
        lightbar.setNormalDrawable(activeDrawable);
        lightbar.setSelectedDrawable(normalDrawable);
        rootLayout.addView(lightbar);
        lightbar.setSelection(0);
        // Links the lightbar to the sliding view after it starts at selection 0.
        slidingView.setLightbar(lightbar);

        slidingView.setScrollable(false);

        setContentView(rootLayout);
    }


    /**
     * 配置页面数据
     */
    private void setupPages() {
        //加载Page Data，设置数据到Sliding View, 配置Light Bar
        int screenWidth = ScreenMetrics.getScreenWidth(hostContext);
        int screenHeight = ScreenMetrics.getScreenHeight(hostContext);
        // A single page sized to the full screen, starting with an empty item list.
        pageConfig = new PageDataImpl(screenWidth, screenHeight, 1, 1, new ArrayList());
        previewItems = pageConfig.getItems();
        previewItems.clear();

        List pages = new ArrayList();
        pages.add(pageConfig);

        // The pages list holds only this one page.
        this.slidingView.setPages(pages);
    }


    /**
     * 配置数据
     */
    private void populateItems() {
        // One preview item per image URL, each sharing the detail's id and preview base URL; three
        // URLs give three items on the single page.
        for (int i = 0; i < detailItem.getImageUrls().size(); i++) {
            AppMarketPreviewItem item = new AppMarketPreviewItem();
            item.setId(detailItem.getId());
            item.setBaseUrl(detailItem.getPreviewBaseUrl());
            item.setImageUrl(detailItem.getImageUrls().get(i));
            previewItems.add(item);
        }
        // The start position is applied before refreshPages redraws the filled page.
        slidingView.setCurrentPage(initialPosition);
        slidingView.refreshPages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtil.hideTitleBar(this);//需要作为第一个调用
        super.onCreate(savedInstanceState);
        hostContext = this;
        // Without this extra the activity finishes before any view is built, leaving slidingView
        // null; onKeyUp checks for that.
        detailItem = (AppMarketDetail) this.getIntent().getSerializableExtra("extra_app_market_detail_item");
        if (detailItem == null) {
            finish();
            return;
        }
        // Defaults to 0 when the extra is absent.
        initialPosition = getIntent().getIntExtra("extra_app_market_position", 0);

        //初始化lightbar
        normalDrawable = getResources().getDrawable(R.drawable.drawer_lightbar_checked);
        activeDrawable = getResources().getDrawable(R.drawable.drawer_lightbar_normal);

        //build layout
        buildLayout();
        //配置页面数据
        setupPages();
        //配置数据
        populateItems();

    }

    /**
     * 释放资源
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs only when the layout was built; clearing the drawable callbacks stops them
            // referring to views while the activity closes.
            if (this.slidingView != null) {
                this.slidingView.removeAllViews();
                activeDrawable.setCallback(null);
                normalDrawable.setCallback(null);
            }
        }
        // The event still reaches the default handling after cleanup.
        return super.onKeyUp(keyCode, event);
    }

}
