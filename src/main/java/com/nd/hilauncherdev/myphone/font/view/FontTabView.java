/*
 * Vertical container with a title bar (back button, title, search button) above a tab strip and a
 * view pager. The constructor builds the title bar, tab bar and pager, but adds only the title
 * bar. bindPager must be called afterwards: it adds a weighted content area holding the tab bar
 * and either the supplied pager or the built one, then fills the pager with pages and binds the
 * tab titles to it.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

/**
 * 字体分类管理的视图组件
 */
public class FontTabView extends LinearLayout {

    /** 显示类别标签 */
    private MyPhoneViewPagerTab tabBar;
    /** 页面说明 */
    private TextView titleView;
    /** 返回按钮 */
    private ImageView backButton;
    /** 搜索按钮 */
    private ImageView searchButton;
    /** 中间层视图 */
    private LinearLayout contentLayout;
    /** 每一个主题将在这个viewPager中显示 */
    private MyPhoneViewPager viewPager;

    Context context;

    public FontTabView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public FontTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * dip转为 px
     */
    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, density 1.5 and
        // 40 dip give (int) 60.5 = 60.
        return (int) (context.getResources().getDisplayMetrics().density * dip + 0.5f);
    }

    /**
     * Pages are added before the titles are set and bound, and the pager is linked back to the tab
     * bar last. A null items array adds no pages, but titles are still bound.
     */
    private void setup(String title, View[] items, String[] array) {
        titleView.setText(title);
        if (items != null) {
            for (View v : items) {
                viewPager.addView(v);
            }
        }
        tabBar.setTitles(array);
        tabBar.bindViewPager(viewPager);
        viewPager.setTab(tabBar);
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.drawable.blackTransparent);
        // 顶部TitleBar
        initTitleBar();
        // viewpagerTab
        initPager();
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout parent = (RelativeLayout) inflater.inflate(
                R.layout.font_title_bar_layout, null);

        backButton = (ImageView) parent.findViewById(R.id.font_back);
        titleView = (TextView) parent.findViewById(R.id.font_title);
        searchButton = (ImageView) parent.findViewById(R.id.font_search);

        searchButton.setOnClickListener(new SearchClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        // Added first, so the title bar stays on top in the vertical layout.
        this.addView(parent);
    }

    /**
     * 初始化Pager (本布局文件在setup之前使用)
     */
    private void initPager() {
        // The tab bar is fixed at 40 dip high and the pager takes weight 1 to fill the remaining
        // height; neither is attached to a parent here.
        tabBar = new MyPhoneViewPagerTab(context);
        LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, dipToPx(context, 40));
        tabBar.setLayoutParams(tabBarParams);

        viewPager = new MyPhoneViewPager(context);
        LinearLayout.LayoutParams tabContentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        viewPager.setLayoutParams(tabContentParams);
    }

    public MyPhoneViewPagerTab getTabBar() {
        return tabBar;
    }

    /**
     * Call once after construction. Each call adds another container and re-adds tabBar, and
     * Android's addView throws if tabBar already has a parent.
     */
    public void bindPager(MyPhoneViewPager destPager, String title,
                          View[] items, String[] array) {
        // contentLayout 要占满父LinearLayout剩余区域
        RelativeLayout fullContainer = new RelativeLayout(context);
        fullContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
        fullContainer.setBackgroundResource(R.drawable.myphone_bg_color);
        this.addView(fullContainer);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        contentParams
                .addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.setLayoutParams(contentParams);
        fullContainer.addView(contentLayout);

        contentLayout.addView(tabBar);
        // A null destPager keeps the pager built in initPager; a supplied one replaces it, so
        // getViewPager returns it from then on.
        if (destPager != null) {
            viewPager = destPager;
        }
        contentLayout.addView(viewPager);

        setup(title, items, array);
    }

    public MyPhoneViewPager getViewPager() {
        return viewPager;
    }

}
