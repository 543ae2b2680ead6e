/*
 * A grid of theme items for one event plan that loads pages in the background and shows them on
 * the UI thread. loadPlan starts a worker that calls loadPage, which fetches through
 * EventPlanDataLoader and hands the outcome to onPageResult. Success goes through EveryDayHandler
 * to showItems and the adapter. An error posts ShowErrorRunnable. Paging state is kept here and
 * shared with ScrollListener and the runnables, which read and write the package-private fields
 * across threads.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.theme.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EveryDayView extends LinearLayout {

    LinearLayout topBar;

    LinearLayout loadingLayout;

    LinearLayout moreLoadingLayout;

    LinearLayout emptyLayout;

    /**
     * Notified by EveryDayHandler after each successful page. It stays null unless assigned from
     * outside this file.
     */
    OnPageLoadListener pageLoadListener = null;

    GridView gridView;

    /**
     * Kept so the retry button can call loadPlan again with the same values.
     */
    HashMap params = new HashMap();

    /**
     * Set false when a load starts and set true again only when ShowErrorRunnable handles a
     * first-page failure.
     */
    boolean ready = true;

    /**
     * Used as a set of theme ids already added to the grid, so GridAdapter skips repeats across
     * pages.
     */
    HashMap loadedIds = new HashMap();

    /**
     * Set in initViews to 10 on tablets and 15 otherwise, one page per fetch.
     */
    int pageSize;

    private View retryView;

    /**
     * Cleared when a next-page load starts. ShowErrorRunnable reads it to choose between the full
     * empty state and just hiding the more-loading row.
     */
    boolean firstPage = true;

    /**
     * The page index the next LoadPageRunnable will request. showItems overwrites it with the
     * server's pageIndex, and the next-page load adds one.
     */
    int pageNumber = 1;

    private int pageCount;

    LayoutInflater inflater = null;

    Context context;

    private PageInfo pageInfo = null;

    /**
     * Total record count from the last page info. ScrollListener stops paging once the last
     * visible index reaches recordCount - 1.
     */
    int recordCount = 0;

    private boolean stopped = false;

    private String postUrl = "";

    /**
     * Created during construction on the UI thread, so its messages and posted runnables run
     * there.
     */
    private Handler handler = new EveryDayHandler(this);

    public EveryDayView(Context context) {

        super(context);

        // Must come before inflateLayout, which reads this field to get its inflater.
        this.context = context;

        inflateLayout(R.layout.theme_shop_v2_theme_list);

        inflater = LayoutInflater.from(this.context);

        // Runs after inflation because it looks up the inflated child views. The inflater field
        // must be set first because GridAdapter.getView uses it.
        initViews();

    }

    /**
     * Blocks on the network, so it is called only from the worker threads in LoadPageRunnable and
     * LoadNextPageRunnable, never from the UI thread.
     */
    void loadPage(int pageIndex, int pageSize) {
        PageResult pageResult = EventPlanDataLoader.fetchPage(postUrl + "&iv=4", pageIndex, pageSize);
        onPageResult(pageResult);
    }

    /**
     * 应用返回的页码信息
     *
     * @param info
     */
    private void applyPageInfo(PageInfo info) {
        pageInfo = info;
        pageCount = info.pageCount;
        pageNumber = info.pageIndex;
        recordCount = info.recordCount;
    }

    /**
     * 请求失败时，需要从ui线程中显示
     *
     * @param pageResult
     */
    private void onPageResult(PageResult pageResult) {
        List items = null;
        PageInfo pi = null;
        if (pageResult != null) {
            if (pageResult.isError()) {
                handler.post(new ShowErrorRunnable(this));
                return;
            }
            // This increment is later overwritten on the UI thread by applyPageInfo. For example,
            // if the server reports pageIndex 1, pageNumber ends at 1, and the next scroll load
            // asks for page 2.
            pageNumber++;
            pi = pageResult.getPageInfo();
            items = pageResult.getItems();
            if (stopped) {
                return;
            }
        }

        // A null pageResult still sends a message, with both values null, so the loading panels
        // are hidden.
        handler.obtainMessage(1, new Object[]{items, pi}).sendToTarget();
    }

    void showItems(List items, PageInfo pageInfo) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // Null values come from a nonzero Code or a parse failure. They become an empty page info
        // and list, so recordCount drops to 0 and no items are added.
        if (items == null) {
            items = new ArrayList();
        }
        int total = pageInfo.recordCount;
        applyPageInfo(pageInfo);
        GridAdapter adapter = (GridAdapter) gridView.getAdapter();
        adapter.addItems(items);
    }

    private void initViews() {

        gridView = (GridView) findViewById(R.id.product_gridview);

        if (ShopUtils.isTablet()) {
            gridView.setNumColumns(2);
            pageSize = 10;
        } else {
            gridView.setNumColumns(3);
            pageSize = 15;
        }

        gridView.setOnItemClickListener(new ItemClickListener(this));

        topBar = (LinearLayout) findViewById(R.id.top_bar);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        moreLoadingLayout = (LinearLayout) findViewById(R.id.more_loading_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_loading_layout);
        retryView = findViewById(R.id.button_retry);
        retryView.setOnClickListener(new RetryClickListener(this));

        loadingLayout.setVisibility(View.VISIBLE);

        GridAdapter adapter = new GridAdapter(this, gridView);
        gridView.setAdapter(adapter);

        this.setOnClickListener(new EmptyClickListener(this));

    }

    /**
     * Adds the layout's children directly to this view, because the inflate root is this view.
     */
    public void inflateLayout(int resource) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(resource, this);
    }

    /**
     * Sets up a load for the current pageNumber. On retry this re-requests the same page, since
     * pageNumber only moves after a successful result. The loading panel is shown and the empty
     * panel hidden before the worker starts.
     */
    public void loadPlan(HashMap params) {

        ready = false;

        this.params = params;
        this.postUrl = (String) params.get("evenPlanPostUrl");
        this.stopped = false;

        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        new Thread(new LoadPageRunnable(this)).start();

    }

    public boolean isReady() {
        return ready;
    }

}
