/*
 * Shows a paged theme ranking list with a header band, a loading panel and two tab panels.
 * reloadWithParams stores a parameter map, shows the loading panel and starts a new thread. That
 * thread picks a data source from the map's type, first-level and second-level keys and fetches
 * one page. The page goes back through the Handler, which runs on the thread that built the view;
 * there initPageData copies the paging counters and appends the items to the RankingAdapter, then
 * the loading panel hides and tab two shows. idle is false from the reload until that message is
 * handled.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.theme.FirstLevelType;
import com.nd.hilauncherdev.shop.shop3.theme.PageResult;
import com.nd.hilauncherdev.shop.shop3.theme.RankingDataSource;
import com.nd.hilauncherdev.shop.shop3.theme.RankingSecondType;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV2ForRankingView extends LinearLayout {

	private static String logTag = "ThemeShopV2ForRankingView";

	Context context;
	/**
	 * 1-based page number passed to the next fetch; onPageDataLoaded increments it, then
	 * initializePageInfo replaces it with the page index from the server's PageInfo.
	 */
	int pageIndex = 1;
	private int pageSize;
	/**
	 * Used as the page size of each fetch: 10 on small screens, otherwise 15, set in initViews.
	 */
	int pageCount;
	LayoutInflater inflater = null;
	int itemCount = 0;
	HashMap params = new HashMap();
	HashMap extraParams = new HashMap();
	private PageInfo pageInfo = null;
	private LinearLayout tabLayout;
	LinearLayout loadingView;
	ThemeListType themeType;
	ThemeShopV2ForRankingView$ListViewHeadBand headBand;
	boolean dataLoaded;
	boolean idle = true;
	boolean firstLoad = true;

	private ListView listView;
	private View backButton;
	/**
	 * Created during construction, so it delivers to that thread's Looper; the message obj is
	 * always a two-element array of item list and PageInfo, and either element may be null.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Object[] args = (Object[]) msg.obj;
			ArrayList list = (ArrayList) args[0];
			PageInfo info = (PageInfo) args[1];

			initPageData(list, info);

			loadingView.setVisibility(View.GONE);
			rankingTabOne.setVisibility(View.GONE);
			rankingTabTwo.setVisibility(View.VISIBLE);
			idle = true;
		};
	};
	LinearLayout rankingTabOne;
	LinearLayout rankingTabTwo;

	public ThemeShopV2ForRankingView(Context context) {
		super(context);
		this.context = context;
		inflateLayout(R.layout.shop_theme_rankinglist);
		inflater = LayoutInflater.from(this.context);

		this.initViews();
	}

	/**
	 * Parses a number, falling back to 3: null becomes "3" and yields 3, "7" yields 7, and an
	 * unparsable string such as "x" prints the exception and keeps 3.
	 */
	public int parseIntOrDefault(String value) {
		int type = 3;
		if (value == null) {
			value = "3";
		}
		try {
			type = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * Reads the Integer under "type", treating a missing entry as -1. Only the RANKING list type
	 * fetches anything; for any other type no message is sent, so the loading panel stays visible
	 * and idle stays false.
	 */
	void loadByType(int pageIndex, int pageSize) {
		Integer itype = (Integer) params.get("type");
		if (itype == null) {
			itype = new Integer(-1);
		}
		int type = itype.intValue();
		this.themeType = ThemeListType.fromValue(type);

		switch (this.themeType) {
		case RANKING:
			this.loadRanking(pageIndex, pageSize);
			break;
		default:
			break;
		}

	}

	/**
	 * Runs on the loader thread. An error result posts RankingLoadFailRunnable and sends nothing
	 * else. Otherwise the page index advances and the items and page info travel to the handler; a
	 * null result sends both as null.
	 */
	private void onPageDataLoaded(PageResult pager) {
		ArrayList pageDataExtro = null;
		PageInfo pageInfoExtro;
		if (pager != null) {
			if (pager.hasError()) {
				handler.post(new RankingLoadFailRunnable(this));
				return;
			}
			pageIndex++;
			pageInfoExtro = pager.getPageInfo();
			pageDataExtro = pager.getItems();
		} else {
			pageInfoExtro = null;
		}
		handler.obtainMessage(1, new Object[] { pageDataExtro, pageInfoExtro })
				.sendToTarget();
	}

	/**
	 * Runs on the handler thread. Null arguments become an empty PageInfo and an empty list, so
	 * the adapter always gets a list. The cast works because addHeaderView is called before
	 * setAdapter, which makes ListView wrap the RankingAdapter in a HeaderViewListAdapter.
	 */
	void initPageData(List pageDataExtro, PageInfo pageInfoExtro) {
		if (pageInfoExtro == null) {
			pageInfoExtro = new PageInfo();
		}
		if (pageDataExtro == null) {
			pageDataExtro = new ArrayList();
		}
		this.initializePageInfo(pageInfoExtro);
		Log.d(logTag, "In initPageData Begin  HeaderViewListAdapter ");
		RankingAdapter adapter = (RankingAdapter) ((HeaderViewListAdapter) listView
				.getAdapter()).getWrappedAdapter();
		Log.d(logTag, "In initPageData End  HeaderViewListAdapter ");
		adapter.addItems(pageDataExtro);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Dispatches on the Integer under "ranking_theme_first_type" (missing means -1) to the charge,
	 * free or download loader; other values fetch nothing.
	 */
	private void loadRanking(int pageIndex, int pageSize) {
		Integer initype = (Integer) params.get("ranking_theme_first_type");
		if (initype == null) {
			initype = new Integer(-1);
		}
		int type = initype.intValue();
		FirstLevelType firstLevelType = FirstLevelType.fromValue(type);

		switch (firstLevelType) {
		case CHARGE:
			this.loadChargeRanking(pageIndex, pageSize);
			break;
		case FREE:
			this.loadFreeRanking(pageIndex, pageSize);
			break;
		case DOWNLOAD:
			this.loadDownloadRanking(pageIndex, pageSize);
		default:
			break;
		}
	}

	/**
	 * Picks the weekly, monthly or total charge ranking by "ranking_theme_second_type". An
	 * unmatched value leaves pager null, and onPageDataLoaded forwards that as an empty page.
	 */
	private void loadChargeRanking(int pageIndex, int pageSize) {

		Integer initype = (Integer) params.get("ranking_theme_second_type");
		if (initype == null) {
			initype = new Integer(-1);
		}
		int type = initype.intValue();
		PageResult pager = null;
		switch (RankingSecondType.fromValue(type)) {
		case WEEKLY:
			pager = RankingDataSource.getChargeWeeklyRanking(pageIndex, pageSize);
			break;
		case MONTHLY:
			pager = RankingDataSource.getChargeMonthlyRanking(pageIndex, pageSize);
			break;
		case TOTAL:
			pager = RankingDataSource.getChargeTotalRanking(pageIndex, pageSize);
			break;
		default:
			break;
		}

		this.onPageDataLoaded(pager);

	}

	/**
	 * Same selection as the charge loader, against the free rankings.
	 */
	private void loadFreeRanking(int pageIndex, int pageSize) {
		Integer initype = (Integer) params.get("ranking_theme_second_type");
		if (initype == null) {
			initype = new Integer(-1);
		}
		int type = initype.intValue();
		PageResult pager = null;
		switch (RankingSecondType.fromValue(type)) {
		case WEEKLY:
			pager = RankingDataSource.getFreeWeeklyRanking(pageIndex, pageSize);
			break;

		case MONTHLY:
			pager = RankingDataSource.getFreeMonthlyRanking(pageIndex, pageSize);
			break;

		case TOTAL:
			pager = RankingDataSource.getFreeTotalRanking(pageIndex, pageSize);
			break;
		default:
			break;
		}

		this.onPageDataLoaded(pager);
	}

	/**
	 * Same selection again, against the download rankings.
	 */
	private void loadDownloadRanking(int pageIndex, int pageSize) {
		Integer initype = (Integer) params.get("ranking_theme_second_type");
		if (initype == null) {
			initype = new Integer(-1);
		}
		int type = initype.intValue();
		PageResult pager = null;
		switch (RankingSecondType.fromValue(type)) {
		case WEEKLY:
			pager = RankingDataSource.getDownloadWeeklyRanking(pageIndex, pageSize);
			break;

		case MONTHLY:
			pager = RankingDataSource.getDownloadMonthlyRanking(pageIndex, pageSize);
			break;

		case TOTAL:
			pager = RankingDataSource.getDownloadTotalRanking(pageIndex, pageSize);
			break;
		default:
			break;
		}

		this.onPageDataLoaded(pager);

	}

	/**
	 * Keeps the server's paging state: page size, current page and total record count.
	 */
	private void initializePageInfo(PageInfo info) {
		this.pageInfo = info;

		this.pageSize = info.pageSize;
		this.pageIndex = info.pageIndex;
		this.itemCount = info.recordCount;
	}

	private void initViews() {
		this.listView = (ListView) this
				.findViewById(R.id.shop_theme_rankinglistView);
		listView.setVerticalFadingEdgeEnabled(false);
		if( ShopUtils.isSmallScreen() ){
			pageCount = 10;
		}else{
			pageCount =15;
		}
		
		headBand = new ThemeShopV2ForRankingView$ListViewHeadBand(this, listView.getContext());

		// Passing false makes the header band unselectable as a list item.
		listView.addHeaderView(headBand, null, false);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}

		});

		this.tabLayout = (LinearLayout) this
				.findViewById(R.id.ranking_tab_layout);
		this.loadingView = (LinearLayout) this.findViewById(R.id.loading);

		this.rankingTabOne = (LinearLayout) this
				.findViewById(R.id.ranking_tab_one);
		this.rankingTabTwo = (LinearLayout) this
				.findViewById(R.id.ranking_tab_two);
		this.backButton = this.findViewById(R.id.top_return_button);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopApplyView.popContentView();
			}
		});

		// The loading panel starts visible and stays so until the first page message is handled.
		loadingView.setVisibility(View.VISIBLE);

		RankingAdapter adapter = new RankingAdapter(this, listView);

		listView.setAdapter(adapter);
	}

	public void inflateLayout(int layout) {
		LayoutInflater.from(this.context).inflate(layout, this);
	}

	/**
	 * Wires one thumbnail. Its click listener carries the name, position, data list and first-bar
	 * position, and the view is tagged with its URL. A non-null drawable returned by the loader is
	 * shown at once; otherwise the default background is shown, and the loader keeps the
	 * RankingImageLoadCallback built around the list.
	 */
	public void bindImage(ImageView imageAdapter, String imgUrl,
			ListView listView, ImageLoader imageLoader, String clickName,
			int position, ArrayList datasource, int firstBarPosition) {

		imageAdapter.setOnClickListener(new RankingImageClickListener(this,
				clickName, position, datasource, firstBarPosition));
		imageAdapter.setTag(imgUrl);
		Drawable cacheImage = imageLoader.loadDrawable(imgUrl, new RankingImageLoadCallback(this, listView));

		if (cacheImage != null) {
			imageAdapter.setImageDrawable(cacheImage);
		} else {
			imageAdapter
					.setImageResource(R.drawable.shop_theme_default_bg);

		}
	}

	// 隐藏 tab，显示 loadingview，重置参数并刷新页面
	public void reloadWithParams(HashMap params) {
		// idle stays false until the handler processes the page message, so isIdle reports a load
		// in progress.
		idle = false;
		this.params = params;

		loadingView.setVisibility(View.VISIBLE);
		rankingTabTwo.setVisibility(View.GONE);

		// Loads on a new thread with the current pageIndex, and with pageCount as the page size;
		// results come back only through the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				loadByType(pageIndex, pageCount);
			}
		}).start();
	}

	public boolean isIdle() {
		return idle;
	}
}
