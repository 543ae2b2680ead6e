/*
 * Lists the wallpapers stored on the device, preceded by three function tiles, in a list with a
 * header band, a waiting view, an error view and a no-data view. setParams resets those views and
 * starts LocalWallpaperRefreshRunnable on a new thread. loadData builds the whole list from local
 * files through buildLocalItems and posts one of three runnables to the handler. While listing,
 * buildLocalItems deletes empty wallpaper files and creates missing thumbnails, and bindItem draws
 * either a coloured function tile or a decoded image. A broadcast receiver is registered in init
 * and unregistered in onDestroy, so every instance must get onDestroy to release it.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import com.nd.hilauncherdev.myphone.mytheme.remote.AsyncImageLoader;
import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperListResult;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地壁纸列表视图
 *
 */
public class WallPaperLocalListView extends CommonAppView {
    WallPaperLocalListView$ListViewHeadBand headBand;
    HashMap params = new HashMap();
    ListView rankingList;
    /**
     * This stays true until setParams runs, so the pager starts loading this view only once.
     */
    boolean firstLoad = true;
    HashMap extras = new HashMap();
    boolean hasMore = true;//是否有更多数据
    /**
     * It is set from result.success, which buildLocalItems always sets to true.
     */
    boolean endReached = false;//是否加载完成
    int page = 1;//当前加载页号
    int pageSize = 15;//每次加载的条数
    LayoutInflater inflater = null;
    WallPaperListHolder dataSource = new WallPaperListHolder();
    Context context;
    /**
     * The handler is bound to the looper of the thread that built the view, and loadData posts
     * every outcome through it.
     */
    private Handler handler = new Handler();
    private View waitView ;//加载中视图
    LinearLayout waitLayout2;
    RelativeLayout noDataLayout;
    LinearLayout netErrorLayout;
    View waitLayout;

    public WallPaperLocalListView(Context context) {
        super(context);
        init(context);
    }

    public WallPaperLocalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    /**
     * 加载本地图片
     * @param resource
     */
    private Drawable loadLocalImage(String resource) {
        // The image is decoded on the calling thread, and every failure returns null. A file that
        // cannot be decoded is deleted, an OutOfMemoryError is logged and followed by a gc
        // request, and any other exception is printed.
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromPath(resource);
            // A null decode is treated as a damaged file, so the file at that path is removed from
            // storage.
            if (drawable == null) {
                Log.e("AsyncImageLoader", "图片文件被损坏 null");
                FileUtil.deleteFile(resource);
            }
        } catch (OutOfMemoryError e) {
            Log.e("AsyncImageLoader", "Out of memory", e);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 加载本地壁纸
     * @param page
     * @param pageSize
     */
    final void loadData(int page, int pageSize){
        // The result is built from local files and always has code 0 and success (the last-page
        // flag) set to true, so page stays at 1 and one call lists everything.
        WallpaperListResult result = buildLocalItems();
        if (result != null) {
            // Because success is true here, endReached becomes true and the page check below never
            // advances page.
            endReached = result.success;
            if (result.isNetworkError()) {
                handler.post(new LocalWallpaperNetworkErrorRunnable(this));
            } else if (result.items != null
                    && result.items.size() > 0) {
                if(!endReached) { //如果没读完，则++
                    this.page++;
                }
                handler.post(new LocalWallpaperApplyResultRunnable(this,result));
            } else {
                handler.post(new LocalWallpaperEmptyRunnable(this));
            }
        }
    }

    /**
     * 本地壁纸通知接收器
     */
    private BroadcastReceiver receiver = new LocalWallpaperReceiver(this);

    /**
     * 初始化
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        inflateLayout(R.layout.mywallpaper_theme_list);
        inflater = LayoutInflater.from(this.context);
        initViews();
        /**注册广播*/
        IntentFilter filter = new IntentFilter("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify");
        // The receiver is registered once per instance. onDestroy must unregister it, or the
        // receiver and the view it holds stay registered with the context.
        context.registerReceiver(receiver,filter);
    }

    /**
     * 显示数据
     * @param items
     */
    void updateAdapter(List items) {

        // A null list becomes an empty one, so the adapter is still refreshed.
        if (items == null) {
            items = new ArrayList();
        }

        // Once a header view is added, ListView wraps the adapter in a HeaderViewListAdapter, so
        // LocalWallpaperAdapter must be unwrapped first.
        LocalWallpaperAdapter adapter = (LocalWallpaperAdapter) ((HeaderViewListAdapter) this.rankingList.getAdapter())
                .getWrappedAdapter();
        adapter.appendItems(items);

        adapter.notifyDataSetChanged();
    }
    private View refreshBtnView;//重新加载UI
    /**
     * 初始化视图
     */
    private void initViews(){
        rankingList = (ListView) findViewById(R.id.theme_shop_theme_list_ranking);
        rankingList.setVerticalFadingEdgeEnabled(false);//关闭边缘渐隐
        headBand = new WallPaperLocalListView$ListViewHeadBand(this, rankingList.getContext());
        // The header is added before setAdapter, which older ListView versions require, and the
        // false flag keeps taps on it from becoming item clicks.
        rankingList.addHeaderView(headBand, null, false);
        rankingList.setOnItemClickListener(new LocalWallpaperItemClickListener(this));

        this.waitLayout = (View) findViewById(R.id.wait_layout);
        waitView =  ViewFactory.createErrorView(context, this.waitLayout,1);
        this.waitLayout2 = (LinearLayout) findViewById(R.id.wait_layout2);
        this.netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        refreshBtnView = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshBtnView.setOnClickListener(new LocalWallpaperRetryClickListener(this));
        waitLayout.setVisibility(View.VISIBLE);
        rankingList.setAdapter(new LocalWallpaperAdapter(this,rankingList));
        //无数据
        this.noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
        // createInfoView fills the no-data view with its title and text, and the view then starts
        // hidden.
        ViewFactory.createInfoView(context, noDataLayout, R.string.myhone_wp_no_data_text_title, R.string.theme_wallpaper_onekey_no_data_text);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * 列出本地文件
     */
    private WallpaperListResult buildLocalItems(){
        // Setting success to true makes loadData treat this as the last page, so one call lists
        // every local wallpaper.
        WallpaperListResult r = new WallpaperListResult();
        r.setCode(0);
        r.success = true;

        // Items are added to the result's own list in place.
        List<WallpaperItem2> items = r.items;

        String baseDir = WallPaperStorage.getThumbnailDir();
        // These thumbnail names are used below to decide which thumbnails can be reused.
        List<String> downloadedFiles = FileUtil.listFileNames(baseDir, FileUtil.dirFilter, true);//已下载文件集合

        List<String> existWp = new ArrayList<String>();
        WallPaperStorage.getWallpaperDir();
        //可选列表
        existWp = WallPaperStorage.listWallpaperNames();
        String path = WallPaperStorage.getWallpaperDir();
        //OnLive壁纸
        WallpaperItem2 liveItem = new WallpaperItem2();
        // The three function items always come first, in this order: live, one-key, other.
        // bindItem recognises them by these ids.
        liveItem.id = "func_live_item";
        items.add(liveItem);
        //一键换装
        WallpaperItem2 wallpaperItem2 = new WallpaperItem2();
        wallpaperItem2.id = "func_onekey_item";
        items.add(wallpaperItem2);
        //给客户更多的选择
        WallpaperItem2 item = new WallpaperItem2();
        item.id = "func_other_item";
        items.add(item);
        for (String fileName : existWp) {
            String icoPath = path + "/" + fileName;
            // File.length() is 0 both for an empty file and for a missing one. Such a wallpaper
            // and its same-named thumbnail are deleted, and no item is added.
            if(new File(icoPath).length() == 0){//空文件，后面去掉
                FileUtil.deleteFile(icoPath);
                FileUtil.deleteFile(baseDir+"/"+fileName);
                continue;
            }
            item = new WallpaperItem2();
            // Example: for a.jpg with a.jpg among the thumbnails, the existing thumbnail is
            // reused. default_wallpaper.jpg never reuses one: its old thumbnail is deleted and a
            // new one is made.
            if(!"default_wallpaper.jpg".equalsIgnoreCase(fileName) && downloadedFiles.contains(fileName)){
                item.thumbnailPath = baseDir+ "/" + fileName;
            } else {//目录下没缩略图，则添加
                item.thumbnailPath = null;
                String wpFile_ = baseDir+"/" + fileName;
                //清空旧默认壁纸
                if("default_wallpaper.jpg".equalsIgnoreCase(fileName)){
                    FileUtil.deleteFile(wpFile_);
                }

                // If createThumbnail fails, the item keeps a null thumbnailPath but is still
                // listed.
                if(WallPaperStorage.createThumbnail(icoPath,wpFile_)){
                    item.thumbnailPath = wpFile_;
                }
            }
            // id and imagePath are both the full wallpaper path, so each file yields a distinct
            // id.
            item.id = icoPath;
            item.imagePath = icoPath;
            // The size shown in the preview, for example 1048576 bytes formatted by FileUtil.
            item.size = FileUtil.formatFileSize(new File(item.imagePath).length());
            items.add(item);
        }

        // The list always holds at least the three function items.
        return r;
    }

    /**
     * 绑定本地壁纸或功能入口
     * @param url
     */
    public void bindItem(ImageView thumbnailImg, TextView textName, ImageView wallpaperImg, String url,
                            ListView rankingList, AsyncImageLoader imageLoader, String baseUrl,
                            ArrayList dataSource, int index) {
        // Every tile, whether function or wallpaper, gets this listener with baseUrl, index and
        // the data source.
        wallpaperImg.setOnClickListener(new LocalWallpaperItemOnClickListener(this, baseUrl, index, dataSource));
        // baseUrl is compared with the three function ids to pick the kind of tile, and any other
        // value is drawn as a local image from url.
        if("func_other_item".equals(baseUrl) || "func_onekey_item".equals(baseUrl) || "func_live_item".equals(baseUrl)) {
            // The thumbnail view is hidden but keeps its space, while the label shows the
            // function's name.
            thumbnailImg.setVisibility(View.INVISIBLE);
            textName.setVisibility(View.VISIBLE);
            // CENTER keeps the icon at its own size on the coloured background.
            wallpaperImg.setScaleType(ImageView.ScaleType.CENTER);
            if ("func_live_item".equals(baseUrl)){
                wallpaperImg.setBackgroundColor(Color.parseColor("#FE6572"));
                wallpaperImg.setImageResource(R.drawable.beautify_wallpaper_live);
                textName.setText(context.getString(R.string.theme_wallpaper_local_live_func));
            }

            if ("func_onekey_item".equals(baseUrl)) {
                wallpaperImg.setBackgroundColor(Color.parseColor("#58D78D"));
                wallpaperImg.setImageResource(R.drawable.beautify_wallpaper_onekey);
                textName.setText(context.getString(R.string.theme_wallpaper_local_onekey_func));
            }

            if("func_other_item".equals(baseUrl)){
                wallpaperImg.setBackgroundColor(Color.parseColor("#0080FE"));
                wallpaperImg.setImageResource(R.drawable.beautify_wallpaper_other);
                textName.setText(context.getString(R.string.theme_wallpaper_local_other_func));
            }
        } else {
            // Each branch sets visibility, scale type and background itself, so a view shown
            // earlier as a function tile does not keep its label or colour.
            textName.setVisibility(View.INVISIBLE);
            wallpaperImg.setScaleType(ImageView.ScaleType.FIT_XY);
            wallpaperImg.setTag(url);// 防错位
            wallpaperImg.setBackgroundColor(Color.TRANSPARENT);
            // The image is decoded synchronously here, not through the asynchronous loader passed
            // in, and a null result shows the loading placeholder.
            Drawable drawable = loadLocalImage(url);
            if (drawable == null) {
                wallpaperImg.setImageResource(R.drawable.wallpaper_loading);
            } else {
                wallpaperImg.setImageDrawable(drawable);
            }
        }

    }





    /**
     * 设置参数
     * @param params
     */
    public void setParams(HashMap params) {
        // firstLoad is cleared first, so a later isFirstLoad check skips this view.
        this.firstLoad = false;
        this.params = params;
        waitLayout.setVisibility(View.VISIBLE);
        // The no-data and error views are hidden, so only the waiting view shows while the new
        // load runs.
        noDataLayout.setVisibility(View.GONE);
        this.netErrorLayout.setVisibility(View.GONE);
        // Every call starts a new thread, so repeated calls start several refreshes.
        new Thread(new LocalWallpaperRefreshRunnable(this)).start();
    }



    @Override
    public void inflateLayout(int layoutId) {
        // This uses the context field, which init sets before calling it.
        LayoutInflater.from(context).inflate(layoutId, this);
    }

    public boolean isFirstLoad() {
        return this.firstLoad;
    }

    @Override
    public void onDestroy() {
        // The receiver registered in init is removed after the parent cleanup. A second call would
        // make unregisterReceiver throw IllegalArgumentException.
        super.onDestroy();
        /**解除广播*/
        context.unregisterReceiver(receiver);
    }
}
