/*
 * Provides an abstract full-screen activity for browsing wallpapers one at a time, with
 * previous/next paging and download, apply and delete buttons. onCreate inflates a portrait or
 * landscape layout, looks up the shared view ids, then startLoading sizes the views and runs
 * WallpaperLoadTask in the background behind a non-cancelable progress dialog. Subclasses supply
 * the title, file path, blurred background bitmap and delete action. refreshPage combines these to
 * show the current wallpaper, and updateButtons toggles between download and apply/delete by
 * whether the file exists. splitIntoPages groups the list into gallery pages and records in
 * currentPage the page that holds a chosen index.
 */
package com.nd.hilauncherdev.myshop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.SlideOnePageGallery;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperImageLoader;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.myshop.wallpaper.view.DownloadProgressBar;
import com.nd.hilauncherdev.myshop.wallpaper.view.WallpaperBlurLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBrowseActivity extends Activity implements
        View.OnClickListener {

    /**
     * Handler() binds to the looper of the thread that constructs the activity.
     */
    protected Handler handler = new Handler();

    protected RelativeLayout backRootLayout; // 返回到上一个界面的根布局
    protected LinearLayout backLayout; // 返回到上一个界面的布局
    protected TextView titleView;

    protected SlideOnePageGallery gallery; // 滑动操作所在的容器，子项为一页
    protected RelativeLayout previousLayout; // 上一页
    protected RelativeLayout nextLayout; // 下一页

    protected WallpaperGridAdapter adapter; // 画廊的Adapter

    /**
     * This is an untyped list whose elements are read back as WallpaperItem.
     */
    protected List wallpapers; // 所有的壁纸列表
    /**
     * This is the zero-based gallery page. splitIntoPages sets it for the start index, and the
     * paging buttons re-read it from the gallery.
     */
    protected int currentPage = 0; // 当前所处于的页的数量

    protected ImageView deleteButton; // 删除按钮
    protected Button downloadButton; // 下载按钮
    protected Button applyButton; // 应用按钮
    protected DownloadProgressBar progressBar; // 下载进度条

    protected WallpaperImageLoader wallpaperLoader; // 壁纸Loader
    protected WallpaperBlurLayer blurLayer; // 启用高斯模糊的View
    
    protected RelativeLayout errorLayout;

    /**
     * refreshPage, updateButtons and onDestroy do nothing for it while it is null.
     */
    protected WallpaperItem wallpaper; // 用于操作的壁纸

    // Fixed  Layout
    protected RelativeLayout bottomLayout; // 底部纵向的布局
    protected RelativeLayout wallpaperLayout; // 壁纸展示的布局
    protected ImageView wallpaperView; // 壁纸展示的视图
    
    /**
     * Pixel sizes are taken from WallpaperUtils.getWallpaperSize by the layout methods and passed
     * to the image loader in refreshPage.
     */
    protected int wallpaperWidth; // 壁纸宽度
    protected int wallpaperHeight; // 壁纸高度
    /**
     * This is captured once when the layout is inflated, so paging and sizing follow the layout
     * actually in use.
     */
    private boolean landscape;

    /**
     * 压缩分页
     */
    private List buildLandscapePages(List wallpapers2,
            int startIndex) {
        // Each page holds getColumnCount items, with no row or column counts set. For example, 4
        // per page and 10 items give pages of 4, 4 and 2, and startIndex 5 sets currentPage to 1.
        // An empty list gives no pages, and an index outside the list leaves currentPage
        // unchanged.
        List result = new ArrayList();
        WallpaperGroup group = null;
        int perPage = WallpaperUtils.getColumnCount(this);

        int page = -1;
        for (int i = 0; i < wallpapers2.size(); i++) {
            WallpaperItem item = (WallpaperItem) wallpapers2.get(i);

            // i = 0 always opens the first group, so group is never null when an item is added.
            if (i % perPage == 0) {
                page++;
                group = new WallpaperGroup(this);
                group.items = new ArrayList();
                result.add(group);
            }

            if (i == startIndex) {
                currentPage = page;
            }

            group.items.add(item);
        }

        return result;
    }

    /**
     * 展开分页
     */
    private List buildPortraitPages(List wallpapers2,
            int startIndex) {
        // Each page holds col × row items and carries its grid size. For example, 3 columns × 2
        // rows gives 6 per page, so index 13 lands on page 2, which covers items 12–17.
        List result = new ArrayList();
        WallpaperGroup group = null;
        int col = WallpaperUtils.getColumnCount(this);
        int row = WallpaperUtils.getRowCount(this);
        int perPage = col * row;

        int page = -1;

        for (int i = 0; i < wallpapers2.size(); i++) {
            WallpaperItem item = (WallpaperItem) wallpapers2.get(i);

            if (i % perPage == 0) {
                page++;
                group = new WallpaperGroup(this);
                group.rowCount = row;
                group.columnCount = col;
                group.items = new ArrayList();
                result.add(group);
            }

            if (i == startIndex) {
                currentPage = page;
            }

            group.items.add(item);
        }

        return result;
    }

    /**
     * 将壁纸列表分页，同时找到index是在第几页
     * 
     * @param wallpapers2
     * 
     * @param index
     *            壁纸列表中的项
     */
    protected List splitIntoPages(List wallpapers2,
            int index) {
        if (isLandscape()) {
            return buildLandscapePages(wallpapers2, index);
        } else {
            return buildPortraitPages(wallpapers2, index);
        }

    }

    /**
     * 根据方向设置布局
     */
    private void setOrientationLayout() {
        // This must run before initViews, because the views are looked up in whichever layout is
        // inflated here, and initViews uses the same ids for both layouts.
        landscape = ScreenMetrics.isLandscape(this);
        if (landscape) {
            setContentView(R.layout.myshop_wallpaper_browse_land_activity);
        } else {
            setContentView(R.layout.myshop_wallpaper_browse_port_activity);
        }
    }

    protected boolean isLandscape() {
        return landscape;
    }

    private void startLoading() {
        // Views are sized first, so wallpaperWidth and wallpaperHeight are set before refreshPage
        // can ask the loader for a sized image.
        layoutForOrientation();

        // 显示模态窗口
        String msg = this.getResources().getString(R.string.shop_wallpaper_loading);
        ProgressDialog progressDialog = new ProgressDialog(BaseBrowseActivity.this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The dialog is handed to the task rather than kept in a field.
        ThreadUtils.runInBackground(new WallpaperLoadTask(this, progressDialog));
    }

    /**
     * These subclass hooks are used by refreshPage, updateBackground, updateButtons and
     * applyWallpaper.
     */
    protected abstract String getPageTitle();

    protected abstract Bitmap loadBackgroundBitmap();

    protected abstract void onDeleteClicked();

    protected abstract String getWallpaperPath();

    /**
     * 刷新，包括标题，详细界面的背景一起
     */
    protected void refreshPage() {
        if (wallpaper != null) {

            // Online wallpapers are loaded from their download URL. Any other wallpaper is loaded
            // from its local filePath.
            String url = wallpaper instanceof OnlineWallpaper ? ((OnlineWallpaper) wallpaper).downloadUrl.toString()
                    : wallpaper.filePath;
            // 设置壁纸
            Drawable drawable = wallpaperLoader.loadDrawable(BaseBrowseActivity.this,
                    wallpaperWidth, wallpaperHeight, url, new ActivityImageCallback(BaseBrowseActivity.this));
            // When the loader returns no drawable, the default placeholder image is shown instead.
            if (drawable == null) {
                wallpaperView
                        .setImageResource(R.drawable.myshop_wallpaper_default_load_bg);
            } else {
                wallpaperView.setImageDrawable(drawable);
            }

            // 设置底部背景
            updateBackground();

            // 设置标题
            titleView.setText(getPageTitle());

            // 按钮
            updateButtons();

        }
    }

    /**
     * 更新底部背景
     */
    private void updateBackground() {
        Bitmap b = loadBackgroundBitmap();
        // When the subclass returns no bitmap, the blur layer gets the default background resource
        // instead.
        if (b != null) {
            blurLayer.setBackgroundBitmap(b, 8, true, true);
        } else {
            blurLayer.setBackgroundResource(R.drawable.myshop_wallpaper_default_load_bg);
        }
    }

    /**
     * 更新按钮状态
     */
    protected void updateButtons() {
        if (wallpaper != null) {
            // getWallpaperPath must not return null here while wallpaper is set, because new
            // File(null) throws.
            File wp = new File(getWallpaperPath());
            // If the file exists, apply and delete are shown and download is hidden. Otherwise it
            // is the reverse. The progress bar is hidden in both cases.
            if (wp.exists()) {
                applyButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
            } else {
                applyButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 根据方向布局
     */
    protected void layoutForOrientation() {
        if (isLandscape()) {
            layoutLandscape();
        } else {
            layoutPortrait();
        }
    }

    private void initViews() {
        wallpaperLoader = new WallpaperImageLoader();

        backRootLayout = (RelativeLayout) findViewById(R.id.myshop_wallpaper_browse_back_root_layout);
        backLayout = (LinearLayout) findViewById(R.id.myshop_wallpaper_browse_back_layout);
        titleView = (TextView) findViewById(R.id.myshop_wallpaper_browse_title);

        downloadButton = (Button) findViewById(R.id.myshop_wallpaper_browse_download);
        progressBar = (DownloadProgressBar) findViewById(R.id.myshop_wallpaper_browse_progress);
        applyButton = (Button) findViewById(R.id.myshop_wallpaper_browse_apply);
        deleteButton = (ImageView) findViewById(R.id.myshop_wallpaper_browse_delete);

        bottomLayout = (RelativeLayout) findViewById(R.id.myshop_wallpaper_browse_bottom_layout);

        previousLayout = (RelativeLayout) findViewById(R.id.myshop_wallpaper_browse_previous);
        nextLayout = (RelativeLayout) findViewById(R.id.myshop_wallpaper_browse_next);

        gallery = (SlideOnePageGallery) findViewById(R.id.myshop_wallpaper_browse_gallery);

        wallpaperLayout = (RelativeLayout) findViewById(R.id.myshop_wallpaper_browse_wallpaper_layout);

        wallpaperView = (ImageView) findViewById(R.id.myshop_wallpaper_browse_wallpaper);

        // These three buttons stay hidden until updateButtons decides, based on whether the file
        // exists.
        downloadButton.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        blurLayer = (WallpaperBlurLayer) findViewById(R.id.myshop_wallpaper_browse_root_layout);
        
        errorLayout = (RelativeLayout) findViewById(R.id.myshop_wallpaper_net_error_layout);
        // The network error view is built into errorLayout with a retry listener and starts
        // hidden.
        ViewFactory.createNetworkErrorView(this, errorLayout, new EmptyClickListener(this));
        errorLayout.setVisibility(View.GONE);
       
        backLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        previousLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);

        gallery.setAnimation(AnimationUtils
                .loadAnimation(this, R.anim.fade_in));
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == deleteButton) { // 删除壁纸
            onDeleteClicked();
        } else if (v == applyButton) { // 应用壁纸
            applyWallpaper();
        } else if (v == previousLayout) { // 上一页
            goPreviousPage();
        } else if (v == nextLayout) { // 下一页
            goNextPage();
        }
    }

    /**
     * 向下一页前进
     */
    private void goNextPage() {
        // The gallery's selection is read first, so the bounds check reflects swipes as well as
        // button taps.
        currentPage = gallery.getSelectedItemPosition();
        // On the last page (count − 1, or any page when count is 0), a hint toast is shown.
        // Otherwise a D-pad-right key press is sent to the gallery with a null event.
        if (currentPage >= adapter.getCount() - 1) {
            Toast.makeText(BaseBrowseActivity.this,
                    R.string.shop_wallpaper_next_page_hint,
                    Toast.LENGTH_SHORT).show();
        } else {
            gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

    /**
     * 向上一页退后
     */
    private void goPreviousPage() {
        currentPage = gallery.getSelectedItemPosition();
        // Page 0 shows the hint. Any other page sends D-pad-left to the gallery.
        if (currentPage == 0) {
            Toast.makeText(BaseBrowseActivity.this,
                    R.string.shop_wallpaper_previous_page_hint,
                    Toast.LENGTH_SHORT).show();
        } else {
            gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        }
    }

    /**
     * 应用壁纸
     */
    private void applyWallpaper() {
        // 先获取当前壁纸的路径
        final String path = getWallpaperPath();

        // 弹出应用时的对话框
        File file = new File(path);
        // A missing file only shows a toast. Otherwise ApplyWallpaperTask runs in the background,
        // receiving the path and the progress dialog.
        if (!file.exists()) {
            Toast.makeText(getApplicationContext(), R.string.shop_wallpaper_no_wallpaper,
                    Toast.LENGTH_SHORT).show();
        } else {
            String msg = this.getResources().getString(R.string.wallpaper_apply_loading);
            final ProgressDialog progressDialog = new ProgressDialog(BaseBrowseActivity.this);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            ThreadUtils.runInBackground(new ApplyWallpaperTask(this, path, progressDialog));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, which happens inside
        // setOrientationLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenMetrics.setFullScreen(this);

        setOrientationLayout();

        initViews();

        // Loading starts only after the layout is inflated and all view fields are assigned, since
        // startLoading sizes those views.
        startLoading();
    }

    private void layoutPortrait() {
        final int screenSize = ScreenMetrics.getScreenSize(this);
        int layerMargin = 0;
        int wallpaperMargin = 0;
        int titleMargin = 0;
        // Screens smaller than 7 add no extra margins. Sizes 7 up to 9 add 20 dip of title margin
        // and 20 dip of wallpaper side margins. Sizes 9 and up add 80 raw pixels to the back
        // layout's bottom margin.
        if (screenSize < 6) {
        } else if (screenSize >= 6 && screenSize < 7) {
        } else if (screenSize >= 7 && screenSize < 9) {
            titleMargin = ScreenMetrics.dipToPx(this, 20);
            wallpaperMargin = ScreenMetrics.dipToPx(this, 20);
        } else if (screenSize >= 9) {
            layerMargin = 80;
        }
        // bottom layout
        RelativeLayout.LayoutParams bottomLayoutLp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // Each block only changes a view that already has layout params, then requests a new
        // layout.
        if (bottomLayoutLp != null) {
            bottomLayoutLp.height = WallpaperUtils.getBottomLayoutHeight(this);
            bottomLayout.requestLayout();
        }

        // wallpaper
        RelativeLayout.LayoutParams wallpaperLayoutLp = (RelativeLayout.LayoutParams) wallpaperLayout.getLayoutParams();
        if (wallpaperLayoutLp != null) {
            wallpaperLayoutLp.setMargins(wallpaperMargin, 0, wallpaperMargin, 0);
            wallpaperLayout.requestLayout();
        }

        // 底部的布局框
        RelativeLayout.LayoutParams layerLp = (RelativeLayout.LayoutParams) backRootLayout.getLayoutParams();
        if (layerLp != null) {
            // For example, screen size 8 gives a bottom margin of 10 dip + 20 dip, converted to
            // pixels.
            layerLp.setMargins(0, 0, 0, ScreenMetrics.dipToPx(this, 10) + titleMargin + layerMargin);
            backRootLayout.requestLayout();
        }

        // previous
        RelativeLayout.LayoutParams previousLp = (RelativeLayout.LayoutParams) previousLayout.getLayoutParams();
        if (previousLp != null) {
            previousLp.width = WallpaperUtils.getPageButtonWidth(this);
            previousLayout.requestLayout();
        }

        // next
        RelativeLayout.LayoutParams nextLp = (RelativeLayout.LayoutParams) nextLayout.getLayoutParams();
        if (nextLp != null) {
            nextLp.width = WallpaperUtils.getPageButtonWidth(this);
            nextLayout.requestLayout();
        }

        // wallpaper
        wallpaperWidth = WallpaperUtils.getWallpaperSize(this)[0];
        wallpaperHeight = WallpaperUtils.getWallpaperSize(this)[1];
        RelativeLayout.LayoutParams wallpaperLp = (RelativeLayout.LayoutParams) wallpaperView.getLayoutParams();
        if (wallpaperLp != null) {
            wallpaperLp.width = wallpaperWidth;
            wallpaperLp.height = wallpaperHeight;
            wallpaperView.requestLayout();
        }
    }

    private void layoutLandscape() {
        // bottom layout
        RelativeLayout.LayoutParams bottomLayoutLp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        if (bottomLayoutLp != null) {
            bottomLayoutLp.height = WallpaperUtils.getBottomLayoutHeight(this);
            bottomLayout.requestLayout();
        }

        // previous
        RelativeLayout.LayoutParams previousLp = (RelativeLayout.LayoutParams) previousLayout.getLayoutParams();
        if (previousLp != null) {
            previousLp.width = WallpaperUtils.getPageButtonWidth(this);
            previousLayout.requestLayout();
        }

        // next
        RelativeLayout.LayoutParams nextLp = (RelativeLayout.LayoutParams) nextLayout.getLayoutParams();
        if (nextLp != null) {
            nextLp.width = WallpaperUtils.getPageButtonWidth(this);
            nextLayout.requestLayout();
        }

        // wallpaper
        wallpaperWidth = WallpaperUtils.getWallpaperSize(this)[0];
        wallpaperHeight = WallpaperUtils.getWallpaperSize(this)[1];
        final int screenSize = ScreenMetrics.getScreenSize(this);
        int bottomMargin = 0;
        // Only sizes 7 and up get a 20 dip bottom margin under the wallpaper.
        if (screenSize < 6) {
        } else if (screenSize >= 6 && screenSize < 7) {
        } else if (screenSize >= 7 && screenSize < 9) {
            bottomMargin = ScreenMetrics.dipToPx(this, 20);
        } else if (screenSize >= 9) {
            bottomMargin = ScreenMetrics.dipToPx(this, 20);
        }

        RelativeLayout.LayoutParams wallpaperLp = (RelativeLayout.LayoutParams) wallpaperView.getLayoutParams();
        if (wallpaperLp != null) {
            wallpaperLp.width = wallpaperWidth;
            wallpaperLp.height = wallpaperHeight;
            wallpaperLp.setMargins(0, 0, 0, bottomMargin);
            wallpaperView.requestLayout();
        }
    }

    @Override
    protected void onDestroy() {
        if (wallpaper != null) {
            // This clears the browsing flag on the item shown last.
            wallpaper.browsing = false;
        }
        // The loader is released before super.onDestroy.
        wallpaperLoader.release();
        super.onDestroy();
    }

}
