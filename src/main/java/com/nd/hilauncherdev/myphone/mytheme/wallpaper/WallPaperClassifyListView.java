/*
 * Shows wallpaper categories in a list with an unselectable header band, a waiting view, and a
 * network-error view that has a refresh button. setParams clears the first-load flag, shows the
 * waiting view and starts ReloadRunnable3 on a new thread. loadData fetches the categories from
 * WallpaperApi and posts either NetworkErrorRunnable2 or ShowItemsRunnable back through the
 * handler. updateAdapter appends items to the ClassifyAdapter held inside the list's header
 * wrapper. bindItem gives each cell a category click listener and an image loaded in the
 * background.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallPaperCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 壁纸商城列表项视图
 *
 */
public class WallPaperClassifyListView extends CommonAppView {
    WallPaperClassifyListView$ListViewHeadBand headBand;
    HashMap params = new HashMap();
    private ListView rankingList;//排行或最新
    /**
     * This stays true until setParams runs, so the pager starts loading this view only once.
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

    Context context;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that built the
     * view, and loadData posts every result through it.
     */
    private Handler handler = new Handler();
    private View waitView ;//加载中视图
    LinearLayout waitLayout2;
    LinearLayout netErrorLayout;
    View waitLayout;


    public WallPaperClassifyListView(Context context) {
        super(context);
        // The context must be set before inflateLayout, which reads this field.
        this.context = context;
        // The layout has to be inflated before initViews looks up its children.
        inflateLayout(R.layout.mywallpaper_theme_list);
        inflater = LayoutInflater.from(this.context);
        initViews();
    }

    /**
     * 加载分类数据
     * @param page
     * @param pageSize
     */
    final void loadData(int page, int pageSize){
        // This is a blocking fetch, and results reach the views only through handler.post, so all
        // view changes run on the handler's thread.
        WallpaperListResult result = WallpaperApi.fetchCategories(this.context);
        // A null result changes nothing: no flag, page or view is updated.
        if (result != null) {
            endReached = result.success;
            // A network error takes precedence over any items in the result, and a null or empty
            // item list posts nothing.
            if (result.isNetworkError()) {
                handler.post(new NetworkErrorRunnable2(this));
            } else if (result.items != null
                    && result.items.size() > 0) {
                // Example: with page 1 and success false the page becomes 2; with success true it
                // stays at 1.
                if(!endReached) { //如果没读完，则++
                    this.page++;
                }
                handler.post(new ShowItemsRunnable(this, result));
            }
        }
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
        // ClassifyAdapter must be unwrapped before items are added.
        ClassifyAdapter adapter = (ClassifyAdapter) ((HeaderViewListAdapter) this.rankingList.getAdapter())
                .getWrappedAdapter();
        adapter.addItems(items);

        adapter.notifyDataSetChanged();
    }
    private View refreshBtnView;//重新加载UI
    /**
     * 初始化视图
     */
    private void initViews(){
        rankingList = (ListView) findViewById(R.id.theme_shop_theme_list_ranking);
        rankingList.setVerticalFadingEdgeEnabled(false);//关闭边缘渐隐
        headBand = new WallPaperClassifyListView$ListViewHeadBand(this, rankingList.getContext());
        // The header is added before setAdapter, which older ListView versions require. The false
        // flag marks the band unselectable, so taps on it are not passed on as item clicks.
        rankingList.addHeaderView(headBand, null, false);
        rankingList.setOnItemClickListener(new ItemClickListener(this));
        this.waitLayout = (View) findViewById(R.id.wait_layout);
        waitView =  ViewFactory.createErrorView(context, this.waitLayout,1);
        this.waitLayout2 = (LinearLayout) findViewById(R.id.wait_layout2);
        this.netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        refreshBtnView = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshBtnView.setOnClickListener(new RefreshClickListener(this));
        // The waiting view starts visible, and setParams shows it again for every load.
        waitLayout.setVisibility(View.VISIBLE);
        rankingList.setAdapter(new ClassifyAdapter(this,rankingList));
    }

    /**
     * 绑定分类图片
     * @param url
     */
    public void bindItem(WallPaperCategory className,ImageView imageView, String url,
            ListView rankingList, AsyncImageLoader imageLoader, String baseUrl,
            ArrayList dataSource, int index) {
        // The listener captures the category bound here, so a tap is tied to that category rather
        // than to the cell's position.
        imageView.setOnClickListener(new CategoryClickListener(this, className));
        imageView.setTag(url);// 防错位
        // A null return shows the loading placeholder, and a drawable returned at once is shown
        // directly. The callback receives the list rather than this ImageView, so the url tag set
        // above is what links a later result to this cell.
        Drawable drawable = imageLoader.loadDrawableAsync(url,
                new ThumbnailCallback(this, rankingList));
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
        // firstLoad is cleared first, so a later isFirstLoad check from the pager skips this view.
        this.firstLoad = false;
        this.params = params;
        // The error view is hidden before the background load starts, so a retry does not leave
        // the old error on screen.
        this.waitLayout.setVisibility(View.VISIBLE);
        this.netErrorLayout.setVisibility(View.GONE);
        //index要从哪里取，
        new Thread(new ReloadRunnable3(this)).start();
    }



    @Override
    public void inflateLayout(int layoutId) {
        LayoutInflater.from(context).inflate(layoutId, this);
    }

    public boolean isFirstLoad() {
        return this.firstLoad;
    }

}
