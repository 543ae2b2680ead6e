/*
 * Screen for searching online wallpapers, with two modes sharing one set of fields: hot words
 * (mode 0), shown as a word cloud, and search results, shown in a grid. User actions call
 * loadPage, which sets requesting, picks the mode and page, and starts SearchThread in the
 * background. That thread builds the URL, fetches and parses JSON into hotwords or wallpaperItems,
 * and sends a result code to resultHandler. On the UI thread, handleLoadResult swaps the visible
 * views and copies wallpaperItems into shownItems for the grid, and the handler then clears
 * requesting. Each thumbnail not already cached is fetched by its own ImageDownloadTask, which
 * refreshes the grid when done.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.HotwordCloudView;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.MyPhoneOnlineImagePreviewActivity;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线搜索壁纸界面
 */
public class OnlineSearchWallPaperActivity extends ActivityGroup implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * 为了传递预览列表数据
	 */
	public static List previewList;
	/**
	 * 缓存目录
	 */
	String cacheDir = WallPaperStorage.getCacheDir();
	/**
	 * 已缓存的文件名
	 */
	private List cachedFileNames;
	/**
	 * 热词请求地址
	 */
	private final String defaultUrl = "http://wallpaper-api.example/pic.ashx?act=104&mt=4&iv=5";
	/**
	 * Indexed by mode: slot 0 holds the hot-word URL and slot 1 the search template with the
	 * resolution appended; filled in initData.
	 */
	private String[] requestUrls;
	EditText searchInput;
	/**
	 * Created along with the activity on the UI thread, so messages and tasks posted from
	 * background jobs run there.
	 */
	Handler resultHandler = new ResultHandler(this);
	ProgressDialog progressDialog;
	private LinearLayout moreButtonLayout;
	private RelativeLayout contentLayout;
	private LinearLayout bottomRefreshLayout;
	/**
	 * 搜索类型
	 */
	final int hotType = 0;
	/**
	 * mode, pageNumbers and titleResIds are all indexed by these two values.
	 */
	final int searchType = 1;
	/**
	 * 当前模式的标题, 0为热词搜索, 1为搜搜结果
	 */
	private int[] titleResIds = {R.string.myphone_ring_text_we_search,
			R.string.myphone_ring_text_search_result};
	/**
	 * 系统参数
	 */
	private String commonParams = RingUtils.buildDeviceParams();
	/**
	 * 当前模式 0为热词搜索, 1为搜索结果
	 */
	int mode = 0;
	/**
	 * 编辑框输入的关键字
	 */
	String keyword;
	/**
	 * 热词
	 */
	String[] hotwords;
	/**
	 * 搜索请求地址
	 */
	private String searchUrlTemplate = "http://wallpaper-api.example/pic/home/list.aspx?act=414&iv=5&dst=0&mt=4&keyword=%s";
	/**
	 * 壁纸数据, 搜索结果
	 */
	List wallpaperItems = new ArrayList();
	/**
	 * The grid's copy of wallpaperItems, refreshed only on the UI thread when a result is handled
	 */
	List shownItems = new ArrayList();
	/**
	 * 页码, 0为热词, 1为搜索结果
	 */
	int[] pageNumbers = { 1, 1 };
	/**
	 * 防止快速点击
	 */
	private long lastClickTime = 0;
	/**
	 * 操作状态
	 */
	boolean requesting = false;
	/**
	 * 上次输入为空列表内容为空
	 */
	boolean searchEmpty = false;

	private HotwordCloudView hotwordCloudView;
	private HeaderView headerView;
	private View noNetworkView, networkErrorView, loadFailedView, loadingView;
	private TextView refreshButton;
	ImageView searchButton;
	ImageView clearButton;
	private GridView gridView;
	private View bottomBar;

	/**
	 * Hot-word pages are drawn at random: Math.random()*19 truncates to 0..18, and adding one
	 * gives pages 1 to 19.
	 */
	private final int randomPageMax = 19;
	private final int stateSuccess = 0;
	private final int stateNetworkError = 1;
	private final int stateEmpty = 2;
	/**
	 * Set from each search response; once true, reaching the grid's end no longer requests more
	 * pages.
	 */
	private boolean atLastPage = false;
	/**
	 * True for a new search, where the grid's adapter is set again; false for an appended page,
	 * which only notifies the adapter.
	 */
	private boolean adapterAttached = true;
	/**
	 * True while the grid is being dragged or flung; the clear, back and search actions are
	 * ignored meanwhile.
	 */
	boolean scrolling = false;
	/**
	 * Back-press exit state shared with ProgressKeyListener and BackPressResetTask.
	 */
	boolean exitPending = false;
	boolean exitTimeoutPassed = false;
	Timer exitTimer = new Timer();
	TimerTask exitTask = new BackPressResetTask(this);
	WallpaperGridAdapter gridAdapter;
	private Toast toast;
	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

	/**
	 * 显示短提示
	 *
	 * @param resId
	 */
	void showToast(int resId) {
		// One Toast is reused, so a quick series of messages replaces the text instead of stacking
		// toasts.
		if (toast == null) {
			toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	/**
	 * 加载数据
	 *
	 * @param pageIndex
	 *            模式, 0为热词, 1为搜索结果
	 * @param showLoading
	 *            是否显示进度条
	 */
	final void loadPage(int pageIndex, boolean showLoading) {
		// Only one load runs at a time; requesting is cleared by ResultHandler, or below when
		// there is no network.
		if (requesting)
			return;
		requesting = true;

		// No thread starts here, so requesting must be reset now, or every later load would return
		// early.
		if (!TelephoneUtil.isNetworkAvailable(this)) {
			requesting = false;
			showNetworkError();
			return;
		}
		mode = pageIndex;
		if (mode == this.hotType) {
			if (showLoading) {
				showLoading();
				// A new random hot-word page is chosen only when the loading view is shown, as on
				// refresh; back and clear reload the same page.
				pageNumbers[0] = (int) (Math.random() * randomPageMax) + 1;
			}
		} else {
			if (showLoading) {
				showLoading();
				// A new search restarts at page 1 and sets the adapter again.
				pageNumbers[1] = 1;
				adapterAttached = true;
			} else {
				// Appending a page after a scroll keeps the grid visible and shows the
				// non-cancelable dialog instead.
				progressDialog.show();
				adapterAttached = false;
			}
			bottomBar.setVisibility(View.GONE);
		}
		startSearchThread();
	}

	/**
	 * 数据加载结果处理
	 *
	 * @param resultCode
	 */
	void handleLoadResult(int resultCode) {
		// sdcard不可用,显示相应布局
		if(!StorageUtil.isSdCardAvailable()){
			// Without an SD card, only that layout is shown, whatever the result code.
			showNoNetwork();
			return;
		}
		
		// Set by SearchThread when a search found no items and it fell back to hot words.
		if (searchEmpty) {
			showToast(R.string.myphone_wp_text_search_isnull);
		}
		// A network error keeps the current views, such as results already shown, and only shows a
		// toast.
		if (resultCode == stateNetworkError) {
			showToast(R.string.myphone_hint_network_break);
		} else if (resultCode == stateSuccess) {
			hideAllViews();
			// The fallback may have switched mode to hot words, so the title is read after the
			// load.
			this.messageView.setText(titleResIds[mode]);

			if (mode == searchType) {
				bottomBar.setVisibility(View.GONE);
				moreButtonLayout.setVisibility(View.VISIBLE);
				bottomRefreshLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				// The grid reads only shownItems, so that list changes only here, after the
				// background thread has finished writing wallpaperItems.
				shownItems.clear();
				shownItems.addAll(wallpaperItems);

				if (this.adapterAttached) {
					gridView.setAdapter(gridAdapter);
				} else {
					gridAdapter.notifyDataSetChanged();
				}
			} else {
				bottomBar.setVisibility(View.VISIBLE);
				bottomRefreshLayout.setVisibility(View.VISIBLE);
				
				moreButtonLayout.setVisibility(View.GONE);
				hotwordCloudView.setVisibility(View.VISIBLE);
				hotwordCloudView.setCount(hotwords.length);
				hotwordCloudView.setHotwords(hotwords);
				// Starts the 750 ms window checked by isClickTooFast, so a refresh tap just as the
				// hot words appear is ignored.
				lastClickTime = System.currentTimeMillis();
			}
		} else if (resultCode == stateEmpty) {
			// Result code 2 replaces everything with the load-failed view and its retry button.
			hideAllViews();
			loadFailedView.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {
		/**
		 * 请求屏幕分辨率
		 */
		String screenResolution;
		// Small screens ask for 480*800 images; other screens send their real width*height, for
		// example 720*1280.
		if (!ScreenMetrics.getInstance().isSmallScreen()) {
			screenResolution = ScreenMetrics.getScreenWidth(this) + "*"
					+ ScreenMetrics.getScreenHeight(this);
		} else {
			screenResolution = "480*800";
		}

		// Appended once, since initData is called only from onCreate.
		searchUrlTemplate += "&rslt=" + screenResolution;

		requestUrls = new String[] { defaultUrl, searchUrlTemplate };

		initViews();
		initBottomViews();

		if (!TelephoneUtil.isNetworkAvailable(this)) {
			showNetworkError();
		} else {
			loadPage(mode, true);
		}
	}

	private void hideAllViews() {
		noNetworkView.setVisibility(View.GONE);
		hotwordCloudView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		loadFailedView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
	}

	private void showNetworkError() {
		hideAllViews();
		networkErrorView.setVisibility(View.VISIBLE);

		// Also closes the dialog of a scroll-triggered load that found no network.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	private TextView messageView;
	private void showLoading() {
		hideAllViews();
		loadingView.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.myphone_hint_loading));
		// Back presses reach ProgressKeyListener, because setCancelable(false) stops back from
		// closing the dialog.
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));

		messageView = (TextView) findViewById(R.id.message_tv);
		messageView.setText(titleResIds[mode]);

		bottomRefreshLayout = (LinearLayout) findViewById(R.id.layout_bottom_refresh);
		moreButtonLayout = (LinearLayout) findViewById(R.id.moreBtnLayout);
		contentLayout = (RelativeLayout) findViewById(R.id.wp_gridview_layout);

		// sdcard不可用布局
		noNetworkView = StorageUtil.createNoNetworkView (this, contentLayout);
		// 请求网络错误布局
		networkErrorView = ViewFactory.createErrorView(this, contentLayout, 4);
		// 加载失败布局
		loadFailedView = ViewFactory.createErrorView(this, contentLayout, 3);
		// 加载中布局
		loadingView = ViewFactory.createErrorView(this, contentLayout, 1);
		
		// The load-failed view carries its retry button as its tag.
		Button buttonRetry = (Button) loadFailedView.getTag();
		buttonRetry.setOnClickListener(new RetryClickListener(this));
		
		searchInput = (EditText) findViewById(R.id.wp_search_input);
		searchInput.addTextChangedListener(searchTextWatcher);
		hotwordCloudView = (HotwordCloudView) findViewById(R.id.searchhotwordCloudView);

		gridView = (GridView) findViewById(R.id.wallpaper_detail_grid);
		// The adapter is bound to shownItems, not to wallpaperItems.
		gridAdapter = new WallpaperGridAdapter(this, shownItems);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);

		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.myphone_wp_search_title));
		headerView.setBackClickListener(new HeaderBackListener(this));
		headerView.setMenuVisibility(View.INVISIBLE);

		bottomBar = findViewById(R.id.myphone_bottom_rl);
	}

	private void initBottomViews() {
		refreshButton = (TextView) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));

		clearButton = (ImageView) findViewById(R.id.btn_clean_searchinput);
		clearButton.setOnClickListener(new ClearClickListener(this));

		hotwordCloudView.setOnHotwordClickListener(new HotwordClickListener(this));
		searchButton = (ImageView) findViewById(R.id.wp_search_btn_ctv);
		searchButton.setOnClickListener(new SearchClickListener(this));

		TextView backButton = (TextView) findViewById(R.id.container_moreBtn);
		backButton.setText(R.string.theme_wallpaper_search_back);
		backButton.setOnClickListener(new BottomBackListener(this));
	}

	private void startSearchThread() {
		ThreadUtils.runInBackground(new SearchThread(this));
	}

	/**
	 * 显示sdcard不可用布局
	 */
	private void showNoNetwork() {
		hideAllViews();
		noNetworkView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("OnlineSearchWallPaperActivity", "onCreate");
		super.onCreate(savedInstanceState);
		WindowUtil.hideTitleBar(this);

		setContentView(R.layout.myphone_wallpaper_search);
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing, so it does not outlive the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MyPhoneOnlineImagePreviewActivity.class);
		intent.putExtra("currentImageIndex", position);
		intent.putExtra("type", 3);
		// The preview screen reads the list through this static field; it is the same shownItems
		// instance.
		previewList = shownItems;
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	final boolean isClickTooFast() {
		long newTime = System.currentTimeMillis();
		// For example, lastClickTime 10000 and a click at 10500 give 500, which is under 750, so
		// the click counts as too fast.
		boolean fast = newTime - lastClickTime < 750;
		return fast;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In hot-word mode, back leaves the activity as usual.
			if (mode == hotType) {
				return super.onKeyDown(keyCode, event);
			} else if (requesting || scrolling) {
				// Back is consumed and does nothing while loading or scrolling.
				return true;
			} else {
				// From a displayed result grid, back returns to the same hot-word page; from the
				// loading or error views, it leaves the activity.
				if (mode != hotType && !loadingView.isShown()
						&& !networkErrorView.isShown()
						&& !loadFailedView.isShown()) {
					clearButton.setVisibility(View.INVISIBLE);
					searchInput.setText("");
					this.keyword = "";
					loadPage(hotType, false);
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	JSONObject requestJson(String url) {
		// Sends the request with an empty parameter map and parses the response text as JSON.
		HttpRequest2 request = new HttpRequest2(url, "UTF-8");
		HashMap map = new HashMap();
		String json = request.execute(map);
		if (!StringUtils.isAllEmpty(json)) {
			try {
				JSONObject e = null;
				// Only a response whose Code is 0 is returned; any other code, unparseable text or
				// a missing Code gives null.
				if ((e = new JSONObject(json)).getInt("Code") != 0) {
					e = null;
				}

				return e;
			} catch (Exception e) {
			}
		}

		return null;
	}

	boolean loadData() {
		try {
			String e = this.buildRequestUrl();
			if (!StringUtils.isAllEmpty(e)) {
				JSONObject json = this.requestJson(e);
				if (json != null) {
					// Runs on the background thread: mode 0 parses hot words and any other mode
					// parses wallpapers. It returns false when no URL can be built, such as for an
					// empty keyword.
					return mode == 0 ? this.parseHotwords(json) : this
							.parseWallpapers(json);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	boolean parseHotwords(JSONObject json) {
		JSONArray items = null;
		try {
			items = json.getJSONArray("Result");
		} catch (JSONException e2) {
			e2.printStackTrace();
			return false;
		}
		// An empty list counts as failure and leaves the previous hotwords in place.
		if (items == null || items.length() == 0) {
			return false;
		}
		hotwords = new String[items.length()];
		for (int i = 0; i < items.length(); i++) {
			try {
				// A non-string entry throws ClassCastException, which this catch does not handle;
				// loadData's catch then returns false.
				hotwords[i] = (String) items.get(i);
			}catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	String buildRequestUrl() {
		String requestUrl = requestUrls[mode];
		if (mode == searchType) {
			if (StringUtils.isAllEmpty(keyword)) {
				return null;
			}
			try {
				// The page is appended after the keyword=%s placeholder, which format then fills:
				// keyword "sea" on page 2 gives ...keyword=sea&rslt=480*800&pi=2.
				requestUrl = String.format(requestUrl + "&pi="
						+ pageNumbers[1], URLEncoder.encode(keyword, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			// Hot words use pageNumbers[0]; commonParams is appended last in both modes.
			requestUrl += "&pi=" + pageNumbers[hotType];
		}

		return requestUrl + commonParams;
	}

	boolean parseWallpapers(JSONObject json) {
		JSONArray items = null;
		try {
			// atLastPage is updated before items are read, so it changes even if reading the items
			// fails.
			atLastPage = json.getJSONObject("Result").getBoolean("atLastPage");
			items = json.getJSONObject("Result").getJSONArray("items");
		} catch (JSONException e2) {
			e2.printStackTrace();
			return false;
		}

		// Page 1 starts a new result list; later pages are appended to it.
		if (pageNumbers[searchType] == 1) {
			wallpaperItems.clear();
		}

		// The cache listing is read once per page, then checked for each item by file name.
		cachedFileNames = WallPaperStorage.getCachedFileNames();

		for (int e = 0; items != null && e < items.length(); ++e) {
			WallpaperItem2 itemEntity = new WallpaperItem2();

			try {
				JSONObject item = items.getJSONObject(e);
				itemEntity.id = item.getString("resId");
				itemEntity.name = item.getString("name");
				itemEntity.size = item.getString("size");
				String les = item.getString("icon");
				String rs = item.getString("downloadUrl");
				// An item is added only when both its icon URL and its download URL are non-blank;
				// otherwise it is skipped.
				if (les != null && les.trim().length() != 0) {
					itemEntity.iconUrl = new URL(les.trim());
					if (rs != null && rs.trim().length() != 0) {
						itemEntity.downloadUrl = new URL(rs);
						wallpaperItems.add(itemEntity);

						String folder = WallPaperStorage.getCacheDir();
						String fileName = FileUtil.getFileName(les, true);
						// A cached thumbnail with nonzero length is used as is; an empty file is
						// deleted and downloaded again.
						if (cachedFileNames.contains(fileName)) {
							File file = new File(folder + "/" + fileName);
							if (file.length() != 0L) {
								itemEntity.thumbnailUri = Uri.parse(folder + "/"
										+ fileName);
								continue;
							}

							file.delete();
						}

						// Each missing thumbnail gets its own background download, which later
						// refreshes the grid.
						ThreadUtils
								.runInBackground(new ImageDownloadTask(this,
										itemEntity));
					}
					continue;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				// One malformed item fails the whole page, but items added before it stay in
				// wallpaperItems.
				return false;
			}
		}

		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// AbsListView reports 1 for touch scrolling, 2 for a fling and 0 when idle.
		if (scrollState == 1) {
			scrolling = true;
		} else if (scrollState == 2) {
			scrolling = true;
		} else if (scrollState == 0) {
			scrolling = false;
		}

		if (!atLastPage) {
			if (!requesting) {
				if (mode != hotType) {
					// Loads the next search page at a scroll-state change when the last item is
					// visible; for example, 20 items with last visible position 19.
					if (view.getLastVisiblePosition() == shownItems.size() - 1) {
						loadPage(mode, false);
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
