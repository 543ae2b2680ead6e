/*
 * Builds the theme shop's category screen, which is a grid of category entries under a loading
 * layer, plus an optional detail view that stands in for the content while it is open. The
 * constructor seeds the category list with placeholder entries. It then calls initViews, which
 * inflates the layout, wires the refresh button and the grid adapter, and starts the first load.
 * Category loading, newest-count fetching, icon downloads and image prefetching each run on a
 * fresh thread through a helper that receives this view, and the handler is there for them to
 * report back. showDetailView and hideDetailView swap the detail view with the content layout, and
 * handleBack relies on hideDetailView.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.shop.Config;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import com.nd.android.pandahome.hd.R;

public class ThemeShopV2ForCategoryView extends CommonAppView {
    private static final String TAG = "ThemeShopV2ForCategoryView";

    GridView gridView;
    LinearLayout loadingLayout, contentLayout, emptyLayout;
    private View refreshButton;
    View detailView = null;
    BackListener backListener = null;

    String currentKey = "";
    String attachedKey = "";

    LayoutInflater inflater = null;
    Context context = null;
    ArrayList categories;
    HashMap itemCache = new HashMap();

    ArrayList titles = new ArrayList();

    Handler handler = new CategoryViewHandler(this);
    View.OnClickListener clickListener = new CategoryClickListener(this);

    public ThemeShopV2ForCategoryView(Context context) {
        super(context);
        this.context = context;
        categories = new ArrayList();

        CategoryItem authorItem = new CategoryItem();
        // The author-theme entry is added only when PlatformHelper reports the platform as
        // unavailable; otherwise the list starts with the newest-theme entry alone.
        if (!PlatformHelper.isAvailable(this.context)) {
            authorItem.name = ShopUtils.getString(R.string.theme_shop_v2_catagory_author_theme);
            // The count starts as the literal text "..." rather than a number.
            authorItem.count = "...";
            authorItem.id = "catagory_author_theme";
            categories.add(authorItem);
        }

        CategoryItem newestItem = new CategoryItem();
        newestItem.name = ShopUtils.getString(R.string.theme_shop_catagory_newest_theme);
        newestItem.count = "...";
        newestItem.id = "catagory_newest_theme";
        categories.add(newestItem);
        // categories is filled before initViews, which hands this view to a new grid adapter and
        // starts the first load.
        initViews();
    }

    private void initViews() {
        // Inflation must come first, because every findViewById below searches the layout that
        // inflateLayout attaches to this view.
        inflateLayout(R.layout.theme_shop_v2_theme_catagory_list);
        inflater = LayoutInflater.from(context);
        contentLayout = (LinearLayout) findViewById(R.id.catagory_theme_main);

        loadingLayout = (LinearLayout) findViewById(R.id.catagory_theme_wait_layout);
        // The loading layer starts visible and the error layout starts hidden until a load reports
        // back.
        loadingLayout.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.category_theme_list);

        emptyLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        emptyLayout.setVisibility(View.GONE);

        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new CategoryRefreshListener(this));

        CategoryAdapter adapter = new CategoryAdapter(this);
        gridView.setAdapter(adapter);

        // Loading starts as soon as the view is constructed.
        reloadList();
    }

    /**
     * Each call shows the loading layer and starts a new CategoryLoadThread, so repeated refresh
     * taps start one thread per tap.
     */
    final void reloadList() {
        loadingLayout.setVisibility(View.VISIBLE);
        new CategoryLoadThread(this).start();
    }

    final void fetchData() {
        // Runs NewestCountRunnable on a fresh background thread.
        new Thread(new NewestCountRunnable(this)).start();
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public void loadThumbnail(String url, ImageView image) {
        Drawable d = null;
        // Only the local cache file derived from the URL is read, and nothing is downloaded here.
        // The decode runs synchronously on the caller's thread.
        String path = ShopUtils.cachePath(url, ShopUtils.cacheDir);
        if (new File(path).exists()) {
            try {
                d = Drawable.createFromPath(path);
                // A cached file that exists but decodes to null is logged and deleted, and the
                // image falls back to the placeholder below.
                if (d == null) {
                    Log.e(TAG, "图片文件被损坏 null");
                    Config.deleteFile(path);
                }
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "Out of memory", e);
                // After an OutOfMemoryError, d stays null, so the no-find placeholder is shown.
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (d == null) {
            image.setImageResource(R.drawable.theme_shop_v2_theme_no_find_small);
        } else {
            image.setImageDrawable(d);
        }
    }

    public void collectTitles(ArrayList cItems) {
        // Null or empty input leaves titles unchanged. Each call appends, so passing the same
        // items twice duplicates their names.
        if (cItems == null || cItems.size() <= 0) {
            return;
        }
        for (int i = 0; i < cItems.size(); i++) {
            CategoryItem item = (CategoryItem) cItems.get(i);
            titles.add(item.name);
        }
    }

    @Override
    public boolean handleBack() {
        // Back is consumed only when an open detail view was actually hidden.
        if (hideDetailView())
            return true;
        else
            return false;
    }

    public void loadInBackground(ArrayList cachedKeys) {
        // cachedKeys is handed unchanged to IconDownloadRunnable on a new thread.
        new Thread(new IconDownloadRunnable(this, cachedKeys)).start();
    }

    public boolean hideDetailView() {
        // Acts only when a detail view is both set and currently shown. It removes the view,
        // clears the field, restores the content and reports currentKey to the back listener.
        if (detailView != null && detailView.isShown()) {
            this.removeView(detailView);
            detailView = null;
            contentLayout.setVisibility(View.VISIBLE);
            if (this.backListener != null) {
                backListener.onKeyChanged(currentKey);
            }
            return true;
        }
        return false;
    }

    public void showDetailView() {
        // A null detailView makes this a no-op. The view is added as a child of this layout, so it
        // must not already have a parent.
        if (detailView != null) {
            contentLayout.setVisibility(View.GONE);
            this.addView(detailView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the view is attached again while a detail view is set, the listener receives
        // attachedKey rather than currentKey.
        if (detailView != null) {
            backListener.onKeyChanged(attachedKey);
        }
    }

    @Override
    public void inflateLayout(int id) {
        // Inflates with this view as the attached root, so the layout's views become its children.
        LayoutInflater.from(context).inflate(id, this);
    }

    public static void prefetchImages() {
        // Static, so prefetching needs no view instance; it runs PrefetchImagesRunnable on its own
        // thread.
        Thread thread = new Thread(new PrefetchImagesRunnable());
        thread.start();
    }
}
