/*
 * A grid view lists shop themes one page at a time. setParams stores a query map, shows the
 * loading view and starts a worker thread. loadByType reads the map's "type" entry, and for some
 * types a sub-type key, to pick one RankingDataSource query. handleResult then posts a failure
 * runnable to the handler on error, or sends it message 1 carrying the item list and page info.
 * showItems copies that page info into the paging fields and appends the items to the grid's
 * ThemeListAdapter.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.theme.BestThemeType;
import com.nd.hilauncherdev.shop.shop3.theme.FirstLevelType;
import com.nd.hilauncherdev.shop.shop3.theme.PageResult;
import com.nd.hilauncherdev.shop.shop3.theme.RankingDataSource;
import com.nd.hilauncherdev.shop.shop3.theme.RankingSecondType;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商店皮肤列表view
 */
public class ThemeShopV2ForThemeList extends LinearLayout {



    /**
     * 每页最大主题数
     *    两列时每页10个
     *    三列时每页15个
     */
    int pageSize;
    /**
     * 主题list
     */
    GridView gridView;
    /**
     * Looked up in initViews together with the loading, error and empty views, all children of the
     * theme_list layout inflated by the constructor.
     */
    LinearLayout contentLayout;
    /**
     * loading view
     */
    LinearLayout loadingLayout;
    /**
     * 错误处理view
     */
    LinearLayout errorLayout;
    /**
     * Hidden by setParams at the start of every new load.
     */
    LinearLayout emptyLayout;
    private View retryButton;

    /**
     * Taken from the "name" entry of params; setParams replaces a missing name with "", so it is
     * non-null after that call.
     */
    private String listName;
    ThemeListType listType;
    /**
     * Copied from the page info by applyPageInfo; nothing else in this class sets it.
     */
    private int pageCount;
    SearchCallback listener = null;

    /**
     * Query map. It starts empty and setParams swaps in the caller's map reference, so a load
     * before then finds no "type" and falls back to -1.
     */
    HashMap params = new HashMap();

    boolean firstLoad = true;
    Context context;
    HashMap extras = new HashMap();

    boolean enabled = true;

    /**
     * Starts at 1. handleResult adds one after each error-free result, then applyPageInfo
     * overwrites it with the page info's own pageIndex.
     */
    int pageIndex = 1;

    LayoutInflater inflater = null;

    private PageInfo pageInfo = null;


    int totalCount = 0;
    /**
     * When true, handleResult drops an error-free page without messaging the handler; setParams
     * resets it to false.
     */
    private boolean cancelled = false;

    /**
     * Receives message 1 and failure runnables from the worker thread, so view changes can be made
     * off that thread.
     */
    private Handler handler = new ThemeListHandler(this);

    /**
     * The layout must be inflated before initViews, because initViews finds every child view by id
     * inside it.
     */
    public ThemeShopV2ForThemeList(Context context) {
        super(context);
        this.context = context;
        inflateLayout(R.layout.theme_list);
        this.inflater = LayoutInflater.from(this.context);
        this.initViews();
    }

    /**
     * A missing "type" becomes -1 before fromValue. A list type outside these six cases runs no
     * query and sends nothing to the handler.
     */
    @SuppressWarnings("unchecked")
    void loadByType(int pageIndex, int pageSize) {

        Integer lt = (Integer) params.get("type");


        if (lt == null) lt = -1;
        listType = ThemeListType.fromValue(lt);
        switch (listType) {
            case SEARCH:
                this.loadSearch(pageIndex, pageSize);
                break;
            case NEW:
                loadNewTheme(pageIndex, pageSize);
                break;
            case BEST:
                loadBestTheme(pageIndex, pageSize);
                break;
            case THEMECATAGORY:
                this.loadCategory(pageIndex, pageSize);
                break;
            case AUTHORTHEME:
                loadAuthorTheme(pageIndex, pageSize);
                break;
            case RANKING:
                loadRankingFirst(pageIndex, pageSize);
                break;
        }
    }

    /**
     * Replaces the stored page info and copies its page count, page index and record count into
     * the fields.
     */
    private void applyPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        this.pageCount = pageInfo.pageCount;
        this.pageIndex = pageInfo.pageIndex;
        this.totalCount = pageInfo.recordCount;
    }

    /**
     * A null result skips both checks and sends a message whose list and page info are both null.
     */
    private void handleResult(PageResult result) {
        List itemList = null;
        PageInfo pageInfo = null;
        if (result != null) {
            if (result.hasError()) {
                handler.post(new ThemeLoadFailRunnable(this));
                return;
            }
            // Incremented before the cancel check, so a dropped page still advances pageIndex.
            pageIndex++;
            pageInfo = result.getPageInfo();
            itemList = result.getItems();
            if (cancelled) {
                return;
            }
        }
        handler.obtainMessage(1, new Object[]{itemList, pageInfo}).sendToTarget();
    }
    
    /**
     * A null page info or list is swapped for a new PageInfo or an empty list, so a null result
     * appends nothing but still resets the paging fields.
     */
    void showItems(List itemList, PageInfo pageInfo) {
    	if(pageInfo == null){
    		pageInfo = new PageInfo();
    	}
    	if(itemList == null) {
    		itemList = new ArrayList();
    	}
        int totalCount = pageInfo.recordCount;
        applyPageInfo(pageInfo);
        // initViews always installs a ThemeListAdapter, so this cast holds.
        ThemeListAdapter listAapter = (ThemeListAdapter) gridView.getAdapter();
        listAapter.appendItems(itemList);
    }


    public void inflateLayout(int layoutResource) {
        // Attaches the inflated views to this layout as their root.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setListener(SearchCallback listener) {
        this.listener = listener;
    }


    @SuppressWarnings("unchecked")
    public void setParams(HashMap params) {
        firstLoad = false;
        this.params = params;

        this.listName = (String) this.params.get("name");
        if (this.listName == null) {
            this.listName = "";
        }
        cancelled = false;
        loadingLayout.setVisibility(VISIBLE);
        emptyLayout.setVisibility(GONE);
        new Thread(new ThemeRefreshRunnable(this)).start();

    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /*
     * release all the stuff
     */
    public void release() {
        ThemeListAdapter listAdapter = (ThemeListAdapter) gridView.getAdapter();
        listAdapter.imageLoader.clearCache();
        listAdapter.getItems().clear();
        System.gc();
    }

    /**
     * If the first-level type is not CHARGE, FREE or DOWNLOAD, handleResult is never called and no
     * message is sent. An unknown second-level type in the three methods below instead produces a
     * null result, which sends an empty page.
     */
    private void loadRankingFirst(int page, int pageSize) {
        Integer first = (Integer) params.get("ranking_theme_first_type");
        if (first == null) first = -1;
        FirstLevelType type = FirstLevelType.fromValue(first);
        switch (type) {
            case CHARGE:
                loadChargeRanking(page, pageSize);
                break;
            case FREE:
                loadFreeRanking(page, pageSize);
                break;
            case DOWNLOAD:
                loadDownloadRanking(page, pageSize);
                break;
        }


    }

    @SuppressWarnings("unchecked")
    private void loadChargeRanking(int page, int pageSize) {

        // A missing "ranking_theme_second_type" becomes -1. A value that is not WEEKLY, MONTHLY or
        // TOTAL leaves result null.
        Integer second = (Integer) params.get("ranking_theme_second_type");
        if (second == null) second = -1;
        PageResult result = null;
        RankingSecondType type = RankingSecondType.fromValue(second);
        switch (type) {
            case WEEKLY:
                result = RankingDataSource.loadChargeWeekly(page, pageSize);
                break;
            case MONTHLY:
                result = RankingDataSource.loadChargeMonthly(page, pageSize);
                break;
            case TOTAL:
                result = RankingDataSource.loadChargeTotal(page, pageSize);
                break;
        }
        handleResult(result);

    }

    @SuppressWarnings("unchecked")
    private void loadFreeRanking(int page, int pageSize) {

        // Same second-level dispatch as the charge ranking, over the free ranking queries.
        Integer second = (Integer) params.get("ranking_theme_second_type");
        if (second == null) second = Integer.valueOf(-1);
        PageResult result = null;
        RankingSecondType type = RankingSecondType.fromValue(second);
        switch (type) {
            case WEEKLY:
                result = RankingDataSource.loadFreeWeekly(page, pageSize);
                break;
            case MONTHLY:
                result = RankingDataSource.loadFreeMonthly(page, pageSize);
                break;
            case TOTAL:
                result = RankingDataSource.loadFreeTotal(page, pageSize);
                break;
        }
        handleResult(result);

    }

    @SuppressWarnings("unchecked")
    private void loadDownloadRanking(int page, int pageSize) {

        // Same second-level dispatch again, over the download ranking queries.
        Integer second = (Integer) params.get("ranking_theme_second_type");
        if (second == null) second = Integer.valueOf(-1);
        PageResult result = null;
        RankingSecondType type = RankingSecondType.fromValue(second);
        switch (type) {
            case WEEKLY:
                result = RankingDataSource.loadDownloadWeekly(page, pageSize);
                break;
            case MONTHLY:
                result = RankingDataSource.loadDownloadMonthly(page, pageSize);
                break;
            case TOTAL:
                result = RankingDataSource.loadDownloadTotal(page, pageSize);
                break;
        }
        handleResult(result);
    }

    @SuppressWarnings("unchecked")
    private void loadNewTheme(int page, int pageSize) {
        PageResult result = RankingDataSource.loadNewThemes(page, pageSize);

        handleResult(result);
    }

    @SuppressWarnings("unchecked")
    private void loadBestTheme(int page, int pageSize) {
        PageResult result = null;
        // A missing "best_theme_type" becomes -1. A type that is not EDITOR, USER or GUESS leaves
        // result null.
        Integer second = (Integer) params.get("best_theme_type");
        if (second == null) second = Integer.valueOf(-1);
        BestThemeType type = BestThemeType.fromValue(second);
        switch (type) {
            case EDITOR:
                result = RankingDataSource.loadEditorRecommended(page, pageSize);
                break;
            case USER:
                result = RankingDataSource.loadUserRecommended(page, pageSize);
                break;
            case GUESS:
                // The GUESS query ignores page and pageSize and uses the static key held by
                // ThemeShopV2MainActivity.
                result = RankingDataSource.loadGuessThemes(ThemeShopV2MainActivity.guessThemeKey);
                break;
        }
        handleResult(result);

    }

    @SuppressWarnings("unchecked")
    private void loadAuthorTheme(int page, int pageSize) {
        // The author comes from the "author_name" entry of params.
        PageResult result = RankingDataSource.loadAuthorThemes((String) params.get("author_name"), page, pageSize);
        handleResult(result);
    }

    @SuppressWarnings("unchecked")
    private void loadCategory(int page, int pageSize) {
        // The key is spelled "catagory_id", and callers must use that exact spelling.
        PageResult result = RankingDataSource.loadCategoryThemes((String) params.get("catagory_id"), page, pageSize);

        handleResult(result);
    }

    @SuppressWarnings("unchecked")
    private void loadSearch(int page, int pageSize) {

        // The search text comes from the "search_key" entry of params.
        PageResult result = RankingDataSource.searchThemes((String) params.get("search_key"), page, pageSize);
        handleResult(result);
    }

    private void initViews() {
        gridView = (GridView) this.findViewById(R.id.theme_list_container_gv);
        // The page size gives five full rows either way: 2 columns × 5 = 10 and 3 columns × 5 =
        // 15.
        if (ShopUtils.useTwoColumns()) {
            gridView.setNumColumns(2);
            pageSize = 10;
        } else {
            gridView.setNumColumns(3);
            pageSize = 15;
        }
        gridView.setOnItemClickListener(new ThemeListItemClickListener(this));
        contentLayout = (LinearLayout) this.findViewById(R.id.theme_list_content_ll);
        loadingLayout = (LinearLayout) this.findViewById(R.id.theme_list_loading_ll);
        errorLayout = (LinearLayout) this.findViewById(R.id.theme_list_error_ll);
        emptyLayout = (LinearLayout) this.findViewById(R.id.theme_list_empty_ll);
        retryButton = (View) this.findViewById(R.id.common_retry_btn);
        retryButton.setOnClickListener(new RetryClickListener2(this));
        // The loading view stays visible from construction until a load changes it.
        loadingLayout.setVisibility(View.VISIBLE);
        ThemeListAdapter listAdapter = new ThemeListAdapter(this, this.gridView);
        gridView.setAdapter(listAdapter);
        this.setOnClickListener(new RootClickListener(this));
    }
}
