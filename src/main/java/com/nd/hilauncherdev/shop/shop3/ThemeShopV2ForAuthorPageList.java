/*
 * Shows a paged list of an author's themes. setupWithParams inflates the layout, stores the
 * params, finds the child views, installs a Dispatcher adapter and starts loading on a new thread
 * through a Scheduler runnable. handleResult turns a PageResult2 into message 1 on the handler,
 * carrying the list and its PageInfo, or posts a SystemInfo runnable on error. updateList stores
 * the page counters from a PageInfo and gives the list to the adapter. setupWithParams must run
 * first, since listView and the adapter are only set there.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.theme.PageResult2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作者主题列表
 */
public class ThemeShopV2ForAuthorPageList extends LinearLayout {

	Context context;

	private LinearLayout headerView;
	LinearLayout progressView;
	LinearLayout sortBar, filterBar;
	private ListView listView;
	private View backButton;

	private HashMap params = new HashMap();
	boolean firstLoad = true;

	LayoutInflater inflater = null;
	private PageInfo pageInfo = null;
	private int totalPages;
	/**
	 * Loading starts at page 1 with size 3. handleResult increments currentPage on success, and
	 * applyPageInfo overwrites it with pageInfo.pageIndex whenever it runs.
	 */
	int currentPage = 1, pageSize = 3, totalCount = 0;
	HashMap pageParams = new HashMap();

	public ThemeShopV2ForAuthorPageList(Context context) {
		super(context);
		this.context = context;
	}

	private Handler handler = new InitTask(this);

	public void inflateLayout(int layoutId) {
		LayoutInflater.from(context).inflate(layoutId, this);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.theme_shop_v2_list);
		headerView = (LinearLayout) findViewById(R.id.theme_shop_v2_header);
		progressView = (LinearLayout) findViewById(R.id.theme_shop_v2_progress);
		sortBar = (LinearLayout) findViewById(R.id.theme_shop_v2_sort_bar);
		filterBar = (LinearLayout) findViewById(R.id.theme_shop_v2_filter_bar);

		backButton = findViewById(R.id.theme_shop_v2_back);
		// Clicks on the back control and on this layout go to ScreenInfo and DeviceInfo listeners
		// built with this view.
		backButton.setOnClickListener(new ScreenInfo(this));

		progressView.setVisibility(View.VISIBLE);

		// The adapter must be set before any result arrives, because updateList casts getAdapter
		// to Dispatcher.
		Dispatcher adapter = new Dispatcher(this, listView);
		listView.setAdapter(adapter);

		setOnClickListener(new DeviceInfo(this));
	}

	private void loadPageAsync(int currentPage, int pageSize) {
		// The Scheduler receives the page and size passed in, not the fields, which these
		// parameters shadow.
		new Thread(new Scheduler(this, currentPage,pageSize)).start();
	}

	private void applyPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
		this.totalPages = pageInfo.pageCount;
		this.currentPage = pageInfo.pageIndex;
		this.totalCount = pageInfo.recordCount;
	}

	void handleResult(PageResult2 result) {
		List list = null;
		PageInfo pageInfo = null;
		// A null result is not treated as an error: message 1 is still sent with a null list and
		// pageInfo, and updateList replaces them with empties.
		if (result != null) {
			boolean error = result.isError();
			if (error) {
				// On error, the method returns before incrementing currentPage or sending message
				// 1, so the adapter keeps its current items.
				handler.post(new SystemInfo(this));
				return;
			}
			currentPage++;
			pageInfo = result.getPageInfo();
			list = result.getList();
		}
		// The Object[] order {list, pageInfo} must match how the message receiver unpacks it.
		handler
				.obtainMessage(1, new Object[] { list,
						pageInfo }).sendToTarget();
	}

	void updateList(List list, PageInfo pageInfo) {
		// A default PageInfo makes applyPageInfo reset pageCount, pageIndex and recordCount to
		// that object's defaults.
		if (null == pageInfo) {
			pageInfo = new PageInfo();
		}
		if (null == list) {
			list = new ArrayList();
		}
		applyPageInfo(pageInfo);
		Dispatcher adapter = (Dispatcher) listView.getAdapter();
		// setItems replaces the adapter's items with this page's list, and notifyDataSetChanged
		// redraws the rows.
		adapter.setItems(list);
		adapter.notifyDataSetChanged();
	}

	public void loadImage(ImageView imageView, String url, ListView listView,
			ImageLoader imageLoader) {
		// The URL is set as the tag before loading. When loadDrawable returns null, the no-find
		// placeholder is shown instead.
		imageView.setTag(url);
		Drawable draw = imageLoader.loadDrawable(url, new ThumbnailCallback(this, listView));
		if (null == draw) {
			imageView.setImageResource(R.drawable.theme_shop_v2_theme_no_find_small);
		} else {
			imageView.setImageDrawable(draw);
		}
	}

	public void setupWithParams(HashMap params) {
		inflateLayout(R.layout.theme_shop_v2_theme_author_page_list);
		this.params = params;
		inflater = LayoutInflater.from(context);
		// The layout is inflated first because initViews finds its children by ID. initViews runs
		// before loadPageAsync so the adapter exists when results come in.
		initViews();
		loadPageAsync(currentPage,pageSize);
	}

}
