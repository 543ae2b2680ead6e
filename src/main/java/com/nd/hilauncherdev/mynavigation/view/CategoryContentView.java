/*
 * Shows a category's content: a grid of recommended app tiles and a block of featured links.
 * onFinishInflate binds both child views, and bindData then fills them; before that both are null
 * and bindData adds nothing. Tapping a tile checks the network, reports the tile's url and opens
 * its category. The whole view fades in or out over 500 ms when its visibility changes.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.grid.CustomizedGridView;
import com.nd.hilauncherdev.framework.view.grid.GridClickListener;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.mynavigation.model.NavigationAppItem;
import com.nd.hilauncherdev.mynavigation.model.NavigationEntry;
import com.nd.hilauncherdev.mynavigation.view.grid.NavCustomizedGridView;

import java.util.List;

/**
 * 分类内容区域
 *
 */
public class CategoryContentView extends RelativeLayout implements GridClickListener {

    /**
     * Set by initAnimations, which every constructor calls, so it is not null after construction.
     */
    private Context context;
    private NavCustomizedGridView bestGrid;
    private NaviFeaturedLinkView featuredLinkView;

    private Animation fadeIn;
    private Animation fadeOut;

    public CategoryContentView(Context context) {
        super(context);
        initAnimations(context);
    }

    public CategoryContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public CategoryContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations(context);
    }

    /**
     * Looks up a drawable named navi_logo_ plus the category in the app's package; for example,
     * category music gives navi_logo_music. An empty category or a missing resource (id 0) returns
     * null.
     */
    private Drawable loadLogo(Context context, String category) {
        if (!TextUtils.isEmpty(category)) {
            String logoName = "navi_logo_" + category;
            int id = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
            if (id != 0) {
                return context.getResources().getDrawable(id);
            }
        }
        return null;
    }

    private void bindViews() {
        bestGrid = (NavCustomizedGridView) findViewById(R.id.category_content_grid_best);
        featuredLinkView = (NaviFeaturedLinkView) findViewById(R.id.mynavigation_featured_link_layout);
        bestGrid.setItemClickListener(this);
    }

    private void initAnimations(Context context) {
        this.context = context;
        fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(500);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
    }

    /**
     * Inflates one tile per non-null item, sets its entry, background color and logo, and appends
     * it. Null items are skipped, and items must be non-null when the grid exists. Tiles are only
     * ever added, so a second bindData adds a second set.
     */
    private void addBestItems(Context context, NavCustomizedGridView gridView, List items) {
        if (gridView != null) {
            for (int i = 0; i < items.size(); i++) {
                NavigationAppItem item = (NavigationAppItem) items.get(i);
                if (item != null) {
                    RecommendBestItemView itemView = (RecommendBestItemView) LayoutInflater.from(context).inflate(R.layout.mynavigation_best_grid_item, null);
                    itemView.setItem(item);
                    itemView.setColorFromHex(item.color);
                    ImageView logo = (ImageView) itemView.findViewById(R.id.recommend_best_logo);
                    // The item's subtitle serves as the logo's category name; when no resource
                    // matches, the layout's own background stays.
                    Drawable drawable = loadLogo(context, item.subtitle);
                    if (drawable != null) {
                        logo.setBackgroundDrawable(drawable);
                    }
                    gridView.addView(itemView);
                }
            }
        }
    }

    private void addFeaturedLinks(Context context, List linksList) {
        if (featuredLinkView != null) {
            featuredLinkView.setLinks(linksList);
        }
    }

    private void onBestItemClick(RecommendBestItemView itemView) {
        NavigationEntry item = itemView.getItem();
        // Only NavigationAppItem entries react; any other entry does nothing.
        if (item instanceof NavigationAppItem) {
            // With no network a short toast is shown, and nothing is reported or opened.
            if (!TelephoneUtil.isNetworkAvailable(context)) {
                String netUnavailable = context.getString(R.string.shop_wallpaper_net_work_error);
                Toast.makeText(context, netUnavailable, Toast.LENGTH_SHORT).show();
            } else {
                NavigationAppItem entry = (NavigationAppItem) item;
                // 上报url给工具统计
                StatisticsReporter.report(context, 8008061, entry.url);
                ActivityUtils.open(context, entry.category);
            }
        }
    }

    /* GridView 点击事件 */
    @Override
    public void onItemClick(CustomizedGridView adapterView, View selectedView, int position, int itemPos, int iconX) {
        // Clicks from other grids, or on views that are not tiles, are ignored.
        if (adapterView == bestGrid && selectedView instanceof RecommendBestItemView) {
            onBestItemClick((RecommendBestItemView) selectedView);
        }
    }

    public void bindData(List bestItems, List linksList) {
        addBestItems(context, bestGrid, bestItems);
        addFeaturedLinks(context, linksList);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor. INVISIBLE and GONE both fade out, and the
        // same two animation objects are restarted each time.
        if (visibility == VISIBLE) {
            startAnimation(fadeIn);
        } else {
            startAnimation(fadeOut);
        }
    }
}
