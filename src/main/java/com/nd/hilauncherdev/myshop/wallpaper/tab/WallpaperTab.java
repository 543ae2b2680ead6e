/*
 * Base view for wallpaper tabs that show a grid backed by `WallpaperListAdapter`, along with
 * loading, no-data and network-error panels. Subclasses set themselves up in `initTab` and supply
 * paging through `loadPage`, `loadFirstPage` and `onLoadData`. The layout is built lazily:
 * `ensureInit` runs `initLayout` once, which ends by calling `loadFirstPage`, and `release` runs
 * on detach only after that. Item clicks open a category, local or online browser depending on
 * `tabMode`.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.ClassifyWallpaperActivity;
import com.nd.hilauncherdev.myshop.LocalBrowseActivity;
import com.nd.hilauncherdev.myshop.OnlineBrowseActivity;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperCategory;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperSelection;

import java.util.ArrayList;
import java.util.List;

public abstract class WallpaperTab extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	protected RelativeLayout loadingLayout;

	protected RelativeLayout noDataLayout;

	protected RelativeLayout errorLayout;

	protected GridView gridView;

	protected WallpaperListAdapter adapter;

	protected LinearLayout waitLayout;

	protected Context context;

	protected boolean loaded;

	protected boolean firstLoad = true;

	protected boolean refreshing = false;

	/**
	 * Default paging state: the first page, with 15 items per page.
	 */
	protected int page = 1;

	protected int pageSize = 15;

	protected boolean hasMore = true;

	protected boolean loadingMore = false;

	/**
	 * Created on the thread that constructs the view.
	 */
	protected Handler handler = new Handler();

	private boolean inited = false;

	/**
	 * Chooses the no-data text and the screen an item click opens.
	 */
	protected WallpaperTabType tabMode = WallpaperTabType.ONLINE;
	
	/**
	 * `initTab` runs from this superclass constructor, so subclass field initializers have not yet
	 * run when it executes.
	 */
	public WallpaperTab(Context context) {
		super(context);
		this.initTab();
	}

	public WallpaperTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initTab();
	}

	public WallpaperTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initTab();
	}
	
	/**
	 * Builds every panel and the grid before calling `refreshColumns` and `loadFirstPage`, because
	 * loading code shows these panels and feeds the adapter.
	 */
	private void initLayout() {
		firstLoad = false;
		this.context = getContext();
		View view = this.inflate(getContext(), R.layout.myshop_wallpaper_comm_layout, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		loadingLayout = (RelativeLayout) view.findViewById(R.id.myshop_wallpaper_wait_layout);
		ViewFactory.createErrorView(context, loadingLayout, 1);
		
		noDataLayout = (RelativeLayout) view.findViewById(R.id.myshop_wallpaper_nodata);
		int noDataTitleRes = R.string.shop_wallpaper_no_data_text_title;
		int noDataTextRes = R.string.shop_wallpaper_no_data_text;
		// One-key tabs get their own no-data text, but keep the shared title.
		if(tabMode == WallpaperTabType.ONE_KEY) {
			noDataTextRes = R.string.shop_wallpaper_onekey_no_data_text;
		}
		ViewFactory.createInfoView(context, noDataLayout, noDataTitleRes,
				noDataTextRes);
		noDataLayout.setVisibility(View.GONE);
		
		errorLayout = (RelativeLayout) view.findViewById(R.id.myshop_wallpaper_neterror_layout);
		ViewFactory.createNetworkErrorView(context, errorLayout, new TabRefreshListener(this));
		
		gridView = (GridView) view.findViewById(R.id.myshop_wallpaper_gridview);
		waitLayout = (LinearLayout) view.findViewById(R.id.myshop_wallpaper_wait_layout2);
		
		adapter = new WallpaperListAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		this.addView(view);
		refreshColumns();
		loadFirstPage();
	}

	/**
	 * `notifyDataSetInvalidated` makes the grid rebuild its cells after the column count changes.
	 */
	private void refreshColumns() {
		// 设置列数
		if(gridView != null) {
			gridView.setNumColumns(WallpaperUtils.getColumnCount(context));
		}
		if(adapter != null) {
			adapter.notifyDataSetInvalidated();
		}
	}
	
	protected abstract void onLoadData();

	protected abstract void loadPage(int page, int pageSize);

	/**
	 * Null data is turned into an empty list before it reaches the adapter.
	 */
	protected void showData(List data) {
		if (data == null)
			data = new ArrayList();
		adapter.addWallpapers(data);
	}

	protected abstract void initTab();

	protected abstract void loadFirstPage();

	protected abstract void release();

	/**
	 * The `inited` flag ensures the layout is built, and the first page requested, only on the
	 * first call.
	 */
	public void ensureInit() {
		if (!inited) {
			initLayout();
			inited = true;
		}
	}

	/**
	 * Shows the loading panel and hides the others, then runs `WallpaperTabLoader` on the
	 * `ThreadUtils` pool.
	 */
	protected void showLoadingState() {
		firstLoad = false;
		loadingLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		
		ThreadUtils.execute(new WallpaperTabLoader(this));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshColumns();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// `release` runs only if the layout was built, since views and the adapter exist only
		// after `ensureInit`.
		if (inited) {
            release();
        }
	}
	
	/**
	 * The clicked cell's tag must be a `WallpaperItemHolder`; the item is marked as clicked before
	 * the activity starts.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		WallpaperItemHolder holder = (WallpaperItemHolder) view.getTag();
		holder.wallpaper.clicked = true;
		if(tabMode == WallpaperTabType.ONLINE) {
			// In online mode every item must be a `WallpaperCategory`; its URL and name are passed
			// to the category screen.
			WallpaperCategory category = (WallpaperCategory)holder.wallpaper;
			intent.setClass(getContext(), ClassifyWallpaperActivity.class);
			intent.putExtra("url", category.url);
			intent.putExtra("catename", category.name);
		}else {
			if(tabMode == WallpaperTabType.ONE_KEY 
					|| tabMode == WallpaperTabType.LOCAL) {
				intent.setClass(getContext(), LocalBrowseActivity.class);
				// The flag is true for one-key tabs and false for local tabs.
				intent.putExtra("optionOneKeyFlag", tabMode != WallpaperTabType.LOCAL);
			}else {
				intent.setClass(getContext(), OnlineBrowseActivity.class);
			}
        	
        	// The full adapter list and the clicked position go through the `WallpaperSelection`
        	// singleton, which is set before the browse activity starts.
        	WallpaperSelection.getInstance().setWallpapers(adapter.getWallpapers());
        	WallpaperSelection.getInstance().setPosition(position);
		}
		getContext().startActivity(intent);
	}
}
