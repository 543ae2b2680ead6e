/*
 * Drives an online ringtone screen with two modes: a hot mode that fetches a random page of hot
 * words and shows them as a tag cloud, and a search mode that pages through ring results for a
 * keyword. requestPage uses the loading flag to block overlapping loads, chooses the page index
 * and starts a LoadRingThread in the background. buildRequestUrl, requestJson and the two parse
 * methods turn one server response into hotWords or ringItems, and showState then updates the
 * views from mode and the state code. requestPage clears loading only when the network is down, so
 * the code that finishes a load must clear it. In search mode, scrolling to the last row asks for
 * the next page until the server reports atLastPage.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.HotwordCloudView;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.myring.model.RingCache;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSearchRingActivity extends HiActivity implements
		OnScrollListener, OnItemClickListener {

	/**
	 * Log tag for this activity.
	 */
	private final static String _MyTag = "OnlineSearchRingActivity";

	// cached rings
	private RingCache ringCache = new RingCache();

	/**
	 * The page number is added as "&pi=" and the device parameters are added after it, both by
	 * buildRequestUrl.
	 */
	final String hotRingUrl = "http://ring.example/ring.ashx?act=104&mt=4&iv=5&pid=6";
	/**
	 * The mode values also index urls, pageIndexes and modeTitleIds, so 0 and 1 must keep matching
	 * the order of those arrays.
	 */
	final int MODE_HOT = 0;

	/**
	 * The %s is filled with the URL-encoded keyword only after "&pi=" has been appended.
	 */
	final String searchUrl = "http://ring.example/ring/home/list.aspx?act=514&iv=5&keyword=%s&mt=4";
	final int MODE_SEARCH = 1;

	// title for each mode
	private int[] modeTitleIds = { R.string.myphone_ring_text_we_search,
			R.string.myphone_ring_text_search_result };

	// mode
	int mode = MODE_HOT;

	// urls for two modes
	final String[] urls = { hotRingUrl, searchUrl };

	/**
	 * Appended exactly as it is to the end of every request URL.
	 */
	private String commonParams = RingUtils.buildDeviceParams();

	// page indexes for two kind of mode
	int[] pageIndexes = { 1, 1 };
	// range of random page
	private final int randomPageRange = 19;

	// search keyword
	String keyword = "";
	/**
	 * Set when hot words are shown; isRecentlyClicked measures its 750 ms window from this time.
	 */
	private long lastSearchTime = 0;

	// loading status
	boolean loading = false;
	/**
	 * While true, every showState call shows the empty-result toast first, whatever the state.
	 */
	boolean emptyHintShown = false;
	/**
	 * Copied from the server's Result.atLastPage; once true, onScrollStateChanged stops asking for
	 * more pages.
	 */
	private boolean atLastPage = false;
	/**
	 * True for the first page of a search and false for pages that are appended; showState scrolls
	 * the list back to the top only when it is true.
	 */
	private boolean scrollToTop = true;
	/**
	 * True during a fling or touch scroll; while it is set, the back key does nothing in search
	 * mode.
	 */
	boolean scrolling = false;
	/**
	 * Adapter index of the last visible row, updated by onScroll.
	 */
	private int lastVisiblePosition = 0;
	boolean pendingRefresh = false;
	boolean active = false;

	// search result(hot words)
	String[] hotWords;

	// top search bar
	EditText searchInput;
	ImageView cleanButton;
	ImageView searchButton;
	private TextView messageText;

	private ListView resultList;
	RingListAdapter ringAdapter;

	private LinearLayout refreshLayout;
	private LinearLayout bottomButtonLayout;
	private TextView refreshButton;

	Timer timer = new Timer();
	TimerTask timerTask = new ExitHintTimerTask(this);

	// show hot words
	private HotwordCloudView hotwordCloud;
	private RelativeLayout hotwordLayout;

	// state views
	List ringItems;
	/**
	 * Shown by showNetworkError; errorView keeps its retry button in its tag; waitView is shown
	 * while a first page loads.
	 */
	private View loadingView;
	private View errorView;
	private View waitView;

	/**
	 * State codes passed to showState.
	 */
	private final int stateIdle = 0;
	private final int stateLoading = 1;
	private final int stateError = 2;

	// ring play controller
	private RingPlayController ringPlayer;

	private HeaderView headerView;

	Handler handler = new SearchResultHandler(this);

	/**
	 * A single Toast is reused so that a new message replaces the one on screen instead of queuing
	 * behind it.
	 */
	private Toast toast;
	LinearLayout bottomLayout;
	ProgressDialog progressDialog;

	private TextWatcher searchWatcher = new SearchTextWatcher(this);

	// update view's status from the task result.
	void showState(int state) {
		// This check sits outside the state branches, so the toast can appear together with any
		// state.
		if (emptyHintShown) {
			showToast(R.string.myphone_ring_text_search_isnull);
		}
		if (state == stateLoading) {
			showToast(R.string.myphone_hint_network_break);
		} else if (state == stateIdle) {// idle state
			// Every state view is hidden first, then only the views for the current mode are made
			// visible again.
			hideAllViews();
			messageText.setText(modeTitleIds[mode]);
			if (mode == MODE_SEARCH) {
				resultList.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				// ringItems holds only the page just parsed, because parseSearchResult empties it
				// before filling it.
				ringAdapter.addRings(ringItems);
				ringAdapter.notifyDataSetChanged();
				// Only a new search jumps to the top; appended pages keep the user's scroll
				// position.
				if (scrollToTop) {
					resultList.setSelection(0);
				}
			} else {
				refreshLayout.setVisibility(View.VISIBLE);
				bottomButtonLayout.setVisibility(View.INVISIBLE);
				hotwordCloud.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				// hotWords comes from the last successful parseHotWords call.
				hotwordCloud.setWordCount(hotWords.length);
				hotwordCloud.setWords(hotWords);
				// Starts the 750 ms window checked by isRecentlyClicked.
				lastSearchTime = System.currentTimeMillis();
			}
		} else if (state == stateError) { // error
			hideAllViews();
			errorView.setVisibility(View.VISIBLE);
		}
	}

	// request next page
	final void requestPage(int newMode, boolean scrollToTop) {
		// Re-entry guard: a call made while a load is running returns without doing anything.
		if (!loading) {
			loading = true;
		} else {
			return;
		}
		// With no network, loading is cleared again so that a later call can retry.
		if (!TelephoneUtil.isNetworkAvailable(this)) {
			loading = false;
			showNetworkError();
			return;
		}
		mode = newMode;
		if (mode == MODE_HOT) {
			// Hot mode always stops playback, because the ring list is about to be hidden.
			ringPlayer.reset();

			// Only a fresh hot request picks a new page. Math.random()*19 truncates to 0..18,
			// giving page 1..19; for example 0.5 gives 9, so page 10.
			if (scrollToTop) {
				showWaitView();
				int random = (int) (Math.random() * (randomPageRange));
				pageIndexes[MODE_HOT] = random + 1;
			}
		} else {
			// The parameter hides the field of the same name, so the this. assignments are what
			// pass the choice on to showState. A new search restarts at page 1 behind the wait
			// view; an appended page shows the modal progress dialog instead.
			if (scrollToTop) {
				showWaitView();
				// when start to search, reset player
				ringPlayer.reset();

				pageIndexes[MODE_SEARCH] = 1;
				this.scrollToTop = true;

			} else {
				progressDialog.show();
				this.scrollToTop = false;
			}
		}

		// request for more
		startBackgroundLoad();

	}

	void showToast(int resId) {
		if (toast == null) {
			toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	/**
	 * Order matters: the adapter must exist before the player and the list use it. initSearchViews
	 * must run before initButtons, which uses hotwordCloud. requestPage comes last because it
	 * needs ringPlayer and the views.
	 */
	private void initAll() {
		ringCache = new RingCache();
		ringItems = new ArrayList<RingItem>();
		ringAdapter = new RingListAdapter(this);
		ringPlayer = new RingPlayController(this, ringAdapter);
		initSearchViews();
		initButtons();
		initHeader();
		requestPage(mode, true);
	}

	/**
	 * Also closes the progress dialog that a paging request may have opened.
	 */
	private void showNetworkError() {
		hideAllViews();
		loadingView.setVisibility(View.VISIBLE);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void initSearchViews() {
		// loading views
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		// The dialog cannot be cancelled by default; back-key presses go to BackKeyListener
		// instead.
		progressDialog.setCancelable(false);
		progressDialog
				.setMessage(getString(R.string.myphone_hint_loading));
		progressDialog.setOnKeyListener(new BackKeyListener(this));

		messageText = (TextView) findViewById(R.id.message_tv);
		messageText.setText(modeTitleIds[mode]);

		refreshLayout = (LinearLayout) findViewById(R.id.layout_bottom_refresh);

		bottomButtonLayout = (LinearLayout) findViewById(R.id.layout_bottom_3btn);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);

		hotwordLayout = (RelativeLayout) findViewById(R.id.list_hwcview_layout_main);
		hotwordCloud = (HotwordCloudView) findViewById(R.id.searchhotwordCloudView);

		// input bar
		searchInput = (EditText) findViewById(R.id.ring_search_input);
		searchInput.addTextChangedListener(searchWatcher);

		resultList = (ListView) findViewById(R.id.hot_ring_list);
		resultList.setAdapter(ringAdapter);
		resultList.setOnScrollListener(this);
		resultList.setOnItemClickListener(this);
		// All three state views are created inside hotwordLayout; hideAllViews and the show
		// methods switch their visibility.
		loadingView = ViewFactory.createErrorView(this,
				hotwordLayout, 4);
		errorView = ViewFactory.createErrorView(this,
				hotwordLayout, 3);
		waitView = ViewFactory.createErrorView(this,
				hotwordLayout, 1);

		// The retry button is reached through the error view's tag, not by an id lookup.
		Button retryBtn = (Button) errorView.getTag();
		retryBtn.setOnClickListener(new RefreshClickListener(this));

	}

	private void initHeader() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.myphone_ring_search_title));
		headerView.setBackClickListener(new FinishClickListener(this));
		headerView.setMenuVisibility(View.INVISIBLE);
	}

	private void initButtons() {
		refreshButton = (TextView) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new SearchRetryClickListener(this));

		cleanButton = (ImageView) findViewById(R.id.btn_clean_searchinput);
		cleanButton.setOnClickListener(new ClearSearchClickListener(this));

		// Depends on hotwordCloud, which initSearchViews assigns.
		hotwordCloud.setOnTagClickListener(new TagClickListener(this));

		// search button
		searchButton = (ImageView) findViewById(R.id.ring_search_btn_ctv);
		searchButton.setOnClickListener(new SearchClickListener(this));

		TextView localRing = (TextView) findViewById(R.id.ring_moreBtn);
		localRing.setText(getString(R.string.myphone_ring_local));
		LinearLayout localRingLayout = (LinearLayout) findViewById(R.id.moreRingLayout);
		// Uses the same FinishClickListener as the header's back button.
		localRingLayout.setOnClickListener(new FinishClickListener(this));
		
		LinearLayout downloadMgrLayout = (LinearLayout)findViewById(R.id.downloadMgrLayout);
		downloadMgrLayout.setOnClickListener(new OpenDownloadClickListener(this));
	}

	/**
	 * refreshLayout and bottomLayout are not touched here; callers set those themselves.
	 */
	private void hideAllViews() {
		hotwordCloud.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		waitView.setVisibility(View.GONE);
	}

	private void showWaitView() {
		hideAllViews();
		waitView.setVisibility(View.VISIBLE);
	}

	private void startBackgroundLoad() {
		ThreadUtils.runInBackground(new LoadRingThread(this));
	}

	final boolean isRecentlyClicked() {
		// For example, a tap 500 ms after hot words appeared returns true, and a tap after 800 ms
		// returns false.
		return System.currentTimeMillis() - lastSearchTime < 750;
	}

	String buildRequestUrl() {
		String url = urls[mode];
		// Returns null when the keyword is empty or cannot be encoded; loadData treats a null or
		// empty URL as a failure.
		if (mode == MODE_SEARCH) {
			String[] search = { keyword };
			if (!StringUtils.isAllEmpty(search)) {
				try {
					// "&pi=" is appended before String.format. The encoded keyword is passed as an
					// argument, not as part of the pattern, so a "%" in the keyword cannot change
					// the formatting. For example, "a b" on page 2 gives
					// "...keyword=a+b&mt=4&pi=2" followed by commonParams.
					url = url + "&pi=" + pageIndexes[MODE_SEARCH];
					url = String
							.format(url, URLEncoder.encode(keyword, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		} else {
			url = url + "&pi=" + pageIndexes[MODE_HOT];
		}
		url = url + commonParams;
		return url;
	}

	/**
	 * Returns null for an empty response, text that is not JSON, a missing Code field or any Code
	 * other than 0; otherwise returns the parsed object.
	 */
	JSONObject requestJson(String url) {
		JSONObject json = null;
		HashMap headers = new HashMap();
		HttpRequest2 request = new HttpRequest2(url, "UTF-8");
		String response = request.request(headers);
		if (StringUtils.isAllEmpty(new String[] { response })) {
			return null;
		}
		try {
			json = new JSONObject(response);
			int code = json.getInt("Code");
			if (code != 0) {
				return null;
			}
			return json;
		} catch (Exception e) {
			return null;
		}
	}

	boolean parseSearchResult(JSONObject json) {
		JSONArray jsonArray = null;
		try {
			// atLastPage is read before the items, so an error in either one leaves earlier state
			// untouched apart from this flag.
			atLastPage = json.getJSONObject("Result").getBoolean("atLastPage");
			jsonArray = json.getJSONObject("Result").getJSONArray("items");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		// On page 1 the cache and the selection are reset, so player indexes start again from the
		// new results.
		if (pageIndexes[MODE_SEARCH] == 1) {
			ringItems.clear();
			ringCache.getItems().clear();
			ringAdapter.selectedPosition = -1;
		}
		// ringItems ends up holding only this page, while ringCache keeps every page so the player
		// can index across all of them.
		if (ringItems != null && ringItems.size() > 0) {
			ringItems.clear();
		}
		for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
			RingItem ringItem;
			try {
				ringItem = new RingItem();

				JSONObject jo = jsonArray.getJSONObject(j);
				ringItem.setResId(jo.getInt("resId"));
				ringItem.setDetailUrl(jo.getString("detailUrl"));
				ringItem.setAuthor(jo.getString("author"));
				ringItem.setDownloadUrl(jo.getString("downloadUrl"));
				ringItem.setName(jo.getString("name"));
				ringItem.setDownloadNumber(jo.getString("downloadNumber"));
				ringItem.setSize(jo.getString("size"));
			} catch (Exception ex) {
				ex.printStackTrace();
				// A malformed item stops parsing with false, but items already added stay in
				// ringItems and ringCache.
				return false;
			}
			ringItems.add(ringItem);
			// cache it
			ringCache.add(ringItem);
		}
		ringPlayer.setSource(ringCache);
		return true;
	}

	/**
	 * Returns true only when a URL was built, the server answered with Code 0 and the parser for
	 * the current mode succeeded. Any exception thrown by a parser also ends in false.
	 */
	boolean loadData() {
		String url = buildRequestUrl();
		if (StringUtils.isAllEmpty(new String[] { url })) {
			return false;
		}
		JSONObject json = requestJson(url);
		if (json == null) {
			return false;
		}
		try {
			if (mode == MODE_HOT) {
				return parseHotWords(json);
			} else {
				return parseSearchResult(json);
			}
		} catch (Exception e) {
			Log.e(_MyTag, "exception!");
			e.printStackTrace();
		}
		return false;
	}

	// "Result" holds the hot words as an array of strings
	boolean parseHotWords(JSONObject json) {
		JSONArray jsonArray = null;
		try {
			jsonArray = json.getJSONArray("Result");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		if (jsonArray == null || jsonArray.length() == 0) {
			return false;
		}
		// On failure, hotWords may already hold a partly filled array of the new length.
		hotWords = new String[jsonArray.length()];
		for (int j = 0; j < jsonArray.length(); j++) {
			try {
				// A non-string element throws ClassCastException, which this catch does not
				// handle; loadData's catch turns it into false.
				hotWords[j] = (String) jsonArray.get(j);
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(_MyTag, "-------------onCreate start");
		super.onCreate(savedInstanceState);
		WindowUtil.hideTitleBar(this);
		setContentView(R.layout.myphone_ring_search);
		// Without an SD card the activity finishes before any field is set up, which is why the
		// lifecycle methods check ringPlayer for null.
		if (StorageUtil.isSdCardAvailable()) {
			initAll();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (ringPlayer != null) {
			ringPlayer.release();
		}
	}

	/**
	 * item click
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the selected row stops it if it is the playing row, and otherwise toggles
		// playback. Tapping any other row plays that row.
		if (position == ringAdapter.selectedPosition) {
			if (position == ringAdapter.playingPosition) {
				ringPlayer.reset();
			} else {
				if (ringPlayer.isPlaying()) {
					ringPlayer.reset();
				} else {
					ringPlayer.playIndex(position);
				}
			}

		} else {
			ringPlayer.playIndex(position);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In hot mode the back key keeps its normal behaviour.
			if (mode == MODE_HOT) {
				return super.onKeyDown(keyCode, event);
			}
			// While a load or a scroll is in progress, the key is consumed so the mode cannot
			// change partway through.
			if (loading || scrolling) {
				return true;
			}
			// When results are shown, back returns to hot words. Passing false keeps the current
			// hot page and shows no wait view. If an error, network or wait view is showing, the
			// key falls through to the default behaviour.
			if (!errorView.isShown() && !loadingView.isShown()
					&& !waitView.isShown()) {
				cleanButton.setVisibility(View.INVISIBLE);
				searchInput.setText("");
				keyword = "";
				requestPage(MODE_HOT, false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (ringPlayer != null) {
			ringPlayer.reset();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first row 10 with 8 rows visible gives 17.
		lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// SCROLL_STATE_FLING
		// SCROLL_STATE_TOUCH_SCROLL
		// SCROLL_STATE_IDLE
		if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			scrolling = true;
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrolling = true;
		} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			scrolling = false;
		}
		// Paging happens only in search mode, while idle and before the last page. For example,
		// with 20 rows loaded and lastVisiblePosition at 19, any scroll-state change asks for the
		// next page.
		if (!atLastPage && !loading && MODE_HOT != mode) {
			if (ringAdapter.getCount() - 1 == lastVisiblePosition) {
				requestPage(mode, false);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (ringPlayer != null) {
			ringPlayer.reset();
		}

	}
}
