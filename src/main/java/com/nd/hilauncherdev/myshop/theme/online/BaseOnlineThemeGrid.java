/*
 * Base LinearLayout for a paged online theme grid. initialize() inflates the layout and its state
 * views, then the subclass's setupGrid() builds the adapter and requests the first page.
 * requestPage() switches to a loading state and runs a LoadPageTask, whose prepareLoad() override
 * fetches a page and passes it to onPageLoaded(). That method posts either a failure or empty
 * task, or a message to the ResultHandler, which shows the success state and calls
 * onThemesLoaded() on the handler's thread. Scrolling to the last loaded item requests the next
 * page, loadedThemeIds drops themes already shown, and detaching releases resources once.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.RefreshCallback;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.theme.model.PageInfo;
import com.nd.hilauncherdev.myshop.theme.model.ThemeItem;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListResult;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 在线主题GridView基类Tab通用代码抽取
 * 
 * 主要就是grid数据加载用法
 * 1） RefreshCallback 用于网络数据（非图片）刷新按钮设置
 * 2） ThemeItemSelectListener 主题选择
 * 
 */
public abstract class BaseOnlineThemeGrid extends LinearLayout implements RefreshCallback, ThemeItemSelectListener
{
    protected Context context;
    protected LayoutInflater inflater;
    protected ViewGroup initView, resultEmptyView, networkFailureView, noSdcardView, loadingView, gridContainer;
    protected GridView gridView;
    protected int columnCount = 2;
    protected ThemeListType sortOrder;
    protected PageInfo pageInfo;
    protected ThemeGridAdapter adapter;
    /**
     * Created with the view, so it is bound to the Looper of the constructing thread; results from
     * the loader thread reach the views through it.
     */
    protected Handler handler = new ResultHandler(this);
    /**
     * Resource ids of every theme passed on so far, kept across pages so that a repeat in a later
     * page is dropped.
     */
    protected HashSet loadedThemeIds = new HashSet();
    protected ThemeGridListener gridListener;
    protected int currentPage = 0;
    protected int totalCount = 0;
    protected int pageSize = 0;
    protected int totalPages = 0;
    /**
     * Guards initialize() so the views are inflated and the first page is requested only once.
     */
    private boolean initialized = false;
    /**
     * Set once the views exist; onDetachedFromWindow releases resources only while it is true,
     * then clears it.
     */
    protected boolean listening = false;
    /**
     * True until scrolling requests a next page. It decides INITIALIZE versus LOADING in
     * requestPage, whether an empty result shows the empty view, and whether a network failure
     * hides the grid.
     */
    protected boolean firstPage = true; 

    public BaseOnlineThemeGrid(Context context)
    {
        super(context);
        
    }

    public BaseOnlineThemeGrid(Context context, AttributeSet attrs)
    {
        super(context, attrs);
       
    }

    private void initViews()
    {
        context = getContext();
        inflater = LayoutInflater.from(context);

        // With this as the root, the returned view is this grid itself, so the next line gives the
        // grid fill-parent params.
        View layout = inflate(context, R.layout.myshop_theme_online_newest, this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        initView = (ViewGroup) layout.findViewById(R.id.myshop_theme_online_init_layout);
        resultEmptyView = (ViewGroup) layout.findViewById(R.id.myshop_theme_online_nodata_layout);
        networkFailureView = (ViewGroup) layout.findViewById(R.id.myshop_theme_online_neterror_layout);
        noSdcardView = (ViewGroup) layout.findViewById(R.id.myshop_theme_online_nosdcard_layout);
        loadingView = (ViewGroup) layout.findViewById(R.id.myshop_theme_online_loading_layout);
        gridContainer = (ViewGroup) layout.findViewById(R.id.myshop_theme_online_content_layout);
        gridView = (GridView) layout.findViewById(R.id.myshop_theme_online_content_gridview);

        // Create error views.
        ViewFactory.createErrorView(context, initView, 1);
        ViewFactory.createErrorView(context, resultEmptyView, 6);
        ViewFactory.createErrorView(context, noSdcardView, 7);
        ViewFactory.createNetworkErrorView(context, networkFailureView, this);

        // setupGrid needs the views found above: subclasses build the adapter from gridView, and
        // requestPage toggles these state views.
        setupGrid();
        markListening();
    }

    private void markListening()
    {
        if (!listening)
        {
            listening = true;
        }
    }

    /**
     * Returns, in input order, the themes whose resource id has not been seen before, and records
     * those ids. A repeat inside the same list is dropped after its first occurrence. Null input
     * gives null and an empty list gives an empty list; e.g. with {a} already seen, [a, b, b]
     * returns [b].
     */
    protected List filterNewThemes(List themes)
    {
        if (themes != null)
        {
            List filtered = new ArrayList();

            for (int i = 0; i < themes.size(); i++)
            {
                ThemeItem theme = (ThemeItem) themes.get(i);
                String id = theme.getResId();

                if (!loadedThemeIds.contains(id))
                {
                    loadedThemeIds.add(id);
                    filtered.add(theme);
                }
            }

            return filtered;
        }
        else
            return null;
    }

    public void initialize()
    {
        if (!initialized)
        {
        	initViews();
        	initialized = true;
        }
    }

    /**
     * Landscape gets 3 columns and any other value gets 2, each with an equal share of the
     * measured width; e.g. 900 px in landscape gives 300 px columns. Before the view is measured
     * the width is 0. columnCount is updated even when gridView is null, because getItemSize
     * divides by it.
     */
    protected void updateColumns(int orientation)
    {
        int colCount = 2;
        int paneWidth = getMeasuredWidth();

        switch (orientation)
        {
        case Configuration.ORIENTATION_LANDSCAPE:
            colCount = 3;
            break;
        }

        int colWidth = paneWidth / colCount;
        columnCount = colCount;

        if (gridView != null)
        {
            gridView.setNumColumns(colCount);
            gridView.setColumnWidth(colWidth);
        }
    }

    /**
     * Runs on the LoadPageTask thread, and subclasses call it before they fetch. It defaults the
     * sort order to NEW and tells the listener a load has begun.
     */
    protected void prepareLoad(int pageNumber, int size)
    {
        if (sortOrder == null)
            sortOrder = ThemeListType.NEW;

        if (gridListener != null)
            gridListener.onLoadStarted();
    }

    /**
     * Queues the result on handler so it is applied on the handler's thread, not on the loader
     * thread.
     */
    protected void postResult(int what, Object object)
    {
    	handler.obtainMessage(what, object).sendToTarget();
    }

    /**
     * The network error view is given this grid as its callback. A refresh there retries
     * currentPage with the same page size.
     */
    @Override
    public void onRefresh(View caller)
    {
        requestPage(currentPage, pageSize);
    }

    /**
     * Requests page currentPage + 1 when the last visible position recorded by ScrollListener
     * equals the last adapter index and that index is below totalPages - 1. For example, 15 items
     * with last visible 14 and totalPages 40 loads the next page. Clearing firstPage first makes
     * requestPage show LOADING over the grid instead of the init view.
     */
    public void loadNextPageIfAtEnd(AbsListView view, int scrollState)
    {
        if (adapter != null)
        {
        	int count = adapter.getCount();
        	int lastIndex = count - 1;
        	int currentIndex = adapter.getLastVisiblePosition();
        	
            if (currentIndex == lastIndex && currentIndex < totalPages - 1)
            {
            	firstPage = false;
                requestPage(currentPage + 1, pageSize);
            }
        }
    }

    /**
     * Copies paging values into the grid: totalCount from getPageNum, currentPage from
     * getPageIndex and totalPages from getRecordNum. pageInfo must not be null; onThemesLoaded
     * substitutes an empty PageInfo for that reason.
     */
    protected void setPageInfo(PageInfo pageInfo)
    {
        this.pageInfo = pageInfo;
        this.totalCount = pageInfo.getPageNum();
        this.currentPage = pageInfo.getPageIndex();
        this.totalPages = pageInfo.getRecordNum();
    }

    /**
     * Runs on the loader thread. An error result posts NetworkFailureTask and an empty first page
     * posts ResultEmptyTask; both return without sending a message. An empty later page goes on as
     * a normal result. A null result still sends message 1, with both entries null.
     */
    protected void onPageLoaded(ThemeListResult result)
    {
    	List themes = null;
    	PageInfo pageInfo = null;
    	
    	if (result != null)
    	{
    		if (result.getError())
    		{
    			handler.post(new NetworkFailureTask(this));
    			return;
    		}
    		else if (firstPage && result.getItems().size() <= 0)
    		{
    			handler.post(new ResultEmptyTask(this));
    			return;
    		}
    		else
    		{
    			pageInfo = result.getPageInfo();
    			themes = result.getItems();
    			// Advanced here, but setPageInfo later overwrites currentPage with the page index
    			// from the result.
    			currentPage++;
    		}
    	}
    	
        // ResultHandler expects message 1 with a two-element array in this order: themes, then
        // pageInfo.
        postResult(1, new Object[] { themes, pageInfo });
    }
    
    /**
     * Runs on the handler's thread before subclasses append items. A null pageInfo is replaced so
     * setPageInfo can read it; replacing null themes with an empty list changes only this method's
     * local copy.
     */
    protected void onThemesLoaded(List themes, PageInfo pageInfo)
    {
        if (themes == null)
            themes = new ArrayList();

        if (pageInfo == null)
            pageInfo = new PageInfo();

        setPageInfo(pageInfo);
    }

    /**
     * REQUEST_EMPTY has no case, so passing it leaves the current views unchanged.
     */
    protected void showState(GridState state)
    {
        switch (state)
        {
        case INITIALIZE:
            showInitializing();
            break;
        case LOADING:
            showLoading();
            break;
        case SUEECSS:
            showSuccess();
            break;
        case NO_SDCARD:
            showNoSdcard();
            break;
        case RESULT_EMPTY:
            showResultEmpty();
            break;
        case NETWORK_FAILURE:
            showNetworkFailure();
            break;
        }
    }

    /**
     * Fetches only while external storage is mounted; otherwise it shows the no-SD-card view and
     * loads nothing. The state view is switched on the calling thread before the task goes to
     * ThreadUtils, so this must run on the UI thread.
     */
    protected void requestPage(int pageNumber, int pageSize)
    {
        if (TelephoneUtil.isExternalStorageMounted())
        {
        	if (firstPage)
        		showState(GridState.INITIALIZE);
        	else
        		showState(GridState.LOADING);
        	
            ThreadUtils.execute(new LoadPageTask(this, pageNumber, pageSize));
        }
        else
        {
            showState(GridState.NO_SDCARD);
        }
    }

    /**
     * Called once from initViews after the views exist; implementations create the adapter and
     * request the first page.
     */
    protected abstract void setupGrid();

    /**
     * Called from onDetachedFromWindow at most once per initialization.
     */
    public abstract void releaseResources();

    /**
     * The size of the rectangle the item fills.
     */
    public Point getItemSize()
    {
    	// Width is the measured width split evenly over the columns, and height is width ×
    	// 0.671875; e.g. 600 px over 2 columns gives 300 × 201, with 201.56 truncated.
    	int width = getMeasuredWidth() / columnCount;
        Point size = new Point(width, (int) (width * 0.671875f));

        return size;
    }

    public GridView getGridView()
    {
        return gridView;
    }

    public LayoutInflater getInflater()
    {
        return inflater;
    }

    /**
     * Each show method makes exactly one of the five state views visible. The grid container stays
     * visible only for loading and success, so items already loaded remain on screen while the
     * next page loads.
     */
    protected void showInitializing()
    {
        initView.setVisibility(View.VISIBLE);
        resultEmptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkFailureView.setVisibility(View.GONE);
        noSdcardView.setVisibility(View.GONE);

        gridContainer.setVisibility(View.GONE);
    }

    /**
     * The loading view is shown on top of the grid, while the init view replaces it.
     */
    protected void showLoading()
    {
        initView.setVisibility(View.GONE);
        resultEmptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        networkFailureView.setVisibility(View.GONE);
        noSdcardView.setVisibility(View.GONE);

        gridContainer.setVisibility(View.VISIBLE);
    }

    protected void showSuccess()
    {
        initView.setVisibility(View.GONE);
        resultEmptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkFailureView.setVisibility(View.GONE);
        noSdcardView.setVisibility(View.GONE);

        gridContainer.setVisibility(View.VISIBLE);
    }

    protected void showNetworkFailure()
    {
        initView.setVisibility(View.GONE);
        resultEmptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkFailureView.setVisibility(View.VISIBLE);
        noSdcardView.setVisibility(View.GONE);

        gridContainer.setVisibility(View.GONE);
    }

    protected void showNoSdcard()
    {
        initView.setVisibility(View.GONE);
        resultEmptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkFailureView.setVisibility(View.GONE);
        noSdcardView.setVisibility(View.VISIBLE);

        gridContainer.setVisibility(View.GONE);
    }

    protected void showResultEmpty()
    {
        initView.setVisibility(View.GONE);
        resultEmptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        networkFailureView.setVisibility(View.GONE);
        noSdcardView.setVisibility(View.GONE);

        gridContainer.setVisibility(View.GONE);
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        // Recomputes the columns from the new orientation: 3 for landscape, otherwise 2.
        updateColumns(newConfig.orientation);
    }

    @Override
    protected void onDetachedFromWindow()
    {
    	super.onDetachedFromWindow();
        
    	Logger.info("BaseOnlineThemeGrid", "onDetachedFromWindow");
    	
    	// Runs only after initialize() and only once: listening is cleared here, and initialize()
    	// does not set it again.
    	if (initialized && listening)
    	{
    		releaseResources();
    		listening = false;
    	}
    }
}
