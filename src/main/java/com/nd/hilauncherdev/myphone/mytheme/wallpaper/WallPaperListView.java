/*
 * Shows one paged list of wallpaper thumbnails chosen by an item type: ranking, latest, or a
 * category whose list URL is passed in. setParams reads itemType and url from the parameter map,
 * resets the waiting and error views, and starts LoadPageTask on a new thread. loadData fetches
 * one page from WallpaperApi using the URL from buildUrl, advances page unless the result marks
 * the end, and posts NetworkErrorTask or ShowResultTask back through the handler. updateAdapter
 * appends items to the WallPaperListAdapter inside the header wrapper. bindItem gives each
 * thumbnail a click listener and an image loaded in the background.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import com.nd.hilauncherdev.myphone.mytheme.remote.AsyncImageLoader;
import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 壁纸商城列表项视图
 *
 */
public class WallPaperListView extends CommonAppView{
    WallPaperListView$ListViewHeadBand headBand;
    HashMap params = new HashMap();
    private ListView rankingList;//排行或最新
    /**
     * This stays true until setParams runs, so the pager and WallPaperListActivity start loading
     * only once.
     */
    boolean firstLoad = true;
    HashMap extras = new HashMap();
    boolean hasMore = true;//是否有更多数据
    /**
     * It is set from result.success after each fetch, and while it is true the page number is not
     * advanced.
     */
    boolean endReached = false;//是否加载完成
    int page = 1;//当前加载页号
    int pageSize = 15;//每次加载的条数
    LayoutInflater inflater = null;

    WallPaperListHolder dataSource = new WallPaperListHolder();
    Context context;
    /**
     * The handler is bound to the looper of the thread that built the view, and loadData posts
     * every result through it.
     */
    private Handler handler = new Handler();
    private View waitView ;//加载中视图
    LinearLayout waitLayout2;
    LinearLayout netErrorLayout;
    View waitLayout;
    int itemType;//加载类型 0：排行；1：最新；2：分类
    /**
     * This is built as params.get("url") + "", so a missing entry becomes the text "null".
     * buildUrl reads it only for itemType 2.
     */
    private String url;//参数


    public WallPaperListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * This constructor is used when the view is inflated from XML, as in WallPaperListActivity's
     * layout.
     */
    public WallPaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 生成URL
     *
     * @param itemType
     * @return
     */
    private String buildUrl(int itemType){
        // Example: itemType 1 gives the latest-list URL, while 0, 3 or any other value gives the
        // ranking URL. Type 2 replaces it with the url from setParams, used exactly as passed.
        String url = "";
        if (itemType == 1) {//最新
            url = "http://wallpaper.example/pic/pandahome/list.aspx?act=410&dst=0&mt=4&pid=6&iv=5";
        } else if(itemType == 0){//排行
            url = "http://wallpaper.example/pic/pandahome/list.aspx?act=412&dst=0&mt=4&pid=6&iv=5";
        } else {//分类
            url = "http://wallpaper.example/pic/pandahome/list.aspx?act=412&dst=0&mt=4&pid=6&iv=5";
        }
        // This second check overrides the else branch, so type 2 never uses the fixed URL.
        if(itemType == 2){
            url = this.url;
        }
        return url;
    }

    /**
     * 加载一页壁纸
     * @param page
     * @param pageSize
     */
    final void loadData(int page, int pageSize){
        // buildUrl reads itemType and url, so setParams must have stored them before this runs.
        WallpaperListResult result = WallpaperApi.fetchWallpapers(context, buildUrl(itemType), page, pageSize);
        // A null result changes nothing: no flag, page or view is updated.
        if (result != null) {
            endReached = result.success;
            // A network error takes precedence over any items, and a null or empty item list posts
            // nothing.
            if (result.isNetworkError()) {
                handler.post(new NetworkErrorTask(this));
            } else if (result.items != null
                    && result.items.size() > 0) {
                // Example: with page 1 and success false the next call asks for page 2; with
                // success true, page stays at 1.
                if(!endReached) { //如果没读完，则++
                    this.page++;
                }
                handler.post(new ShowResultTask(this, result));
            }
        }
    }

    /**
     * 初始化
     * @param context
     */
    private void init(Context context) {
        // The context must be set before inflateLayout, which reads this field, and the layout
        // must exist before initViews looks up its children.
        this.context = context;
        inflateLayout(R.layout.mywallpaper_theme_list);
        inflater = LayoutInflater.from(this.context);
        initViews();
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
        // WallPaperListAdapter must be unwrapped first.
        WallPaperListAdapter adapter = (WallPaperListAdapter) ((HeaderViewListAdapter) this.rankingList.getAdapter())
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
        headBand = new WallPaperListView$ListViewHeadBand(this, rankingList.getContext());
        // The header is added before setAdapter, which older ListView versions require. The false
        // flag keeps taps on the band from being passed on as item clicks.
        rankingList.addHeaderView(headBand, null, false);
        rankingList.setOnItemClickListener(new NoOpItemClickListener(this));
        this.waitLayout = (View) findViewById(R.id.wait_layout);
        waitView =  ViewFactory.createErrorView(context, this.waitLayout,1);
        this.waitLayout2 = (LinearLayout) findViewById(R.id.wait_layout2);
        this.netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        refreshBtnView = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshBtnView.setOnClickListener(new RetryClickListener(this));
        waitLayout.setVisibility(View.VISIBLE);
        rankingList.setAdapter(new WallPaperListAdapter(this,rankingList));
    }

    /**
     * 绑定壁纸缩略图
     * @param url
     */
    public void bindItem(ImageView imageView, String url,
            ListView rankingList, AsyncImageLoader imageLoader, String baseUrl,
            ArrayList dataSource, int index) {
        // The listener is given the row index and the whole data source rather than a single item.
        imageView.setOnClickListener(new ImagePreviewClickListener(this, index, dataSource));
        imageView.setTag(url);// 防错位
        // A null return shows the loading placeholder, and an immediate drawable is shown
        // directly. The callback receives the list rather than this ImageView, so the url tag
        // links a later result to this cell.
        Drawable drawable = imageLoader.loadDrawableAsync(url,
                new TaggedDrawableCallback(this, rankingList));
        if (drawable == null) {
            imageView.setImageResource(R.drawable.wallpaper_loading);
        } else {
            imageView.setImageDrawable(drawable);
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
        this.waitLayout.setVisibility(View.VISIBLE);
        this.netErrorLayout.setVisibility(View.GONE);
        //index要从哪里取，
        Integer itemType = (Integer) this.params.get("itemType");
        if(itemType == null){
            itemType = 0;
        }
        this.itemType = itemType.intValue();
        this.url = (String) this.params.get("url") + "";
        // The thread starts only after itemType and url are stored, so both are in place before it
        // runs.
        new Thread(new LoadPageTask(this)).start();
    }



    @Override
    public void inflateLayout(int layoutId) {
        // This uses the context field, which init sets before calling it.
        LayoutInflater.from(context).inflate(layoutId, this);
    }

    public boolean isFirstLoad() {
        return this.firstLoad;
    }

}
