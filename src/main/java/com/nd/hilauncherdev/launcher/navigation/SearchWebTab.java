/*
 * Shows the web side of the search screen: a history list, a suggestion list and a hotword cloud,
 * plus a browser container holding a web view and its buttons. initViews must run before most
 * other methods, and setPager must be called before initViews, because initViews toggles the
 * pager. Typing flows from onTextChanged through filterSuggestions to updateListsForText.
 * performSearch loads a query into the web view and shows it, while handleBack and onKeyDown
 * unwind back to the hotword cloud.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.main.CallbackWebViewClient;
import com.base.main.NDWebView;
import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDetailInfoView;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordSource;
import com.nd.hilauncherdev.drawer.view.searchbox.NavigationHotwordCloudBox;
import com.nd.hilauncherdev.drawer.view.searchbox.OnHotwordTagClickListener;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

public class SearchWebTab extends LinearLayout implements SearchTextWatcher2 {

	Context context;
	HistoryAdapter favoriteAdapter;
	SuggestionAdapter suggestAdapter;
	ListView favoriteList;
	ListView suggestList;
	private ViewStub detailStub;
	EditText searchInput;
	private HotwordDetailInfoView hotwordDetailView;
	PopupWindow detailPopup;
	public NDWebView webView = null;
	FrameLayout webContainer = null;
	ImageView searchIcon = null;
	private ImageView rightButton = null;
	private ImageView leftButton = null;
	private ImageView backButton = null;
	private ImageView browserButton = null;
	ProgressBar loadProgress = null;
	Handler handler = null;
	int pageOffsetX = 0;
	int pageOffsetY = 0;
	boolean loaded = false;
	NavButtonClickListener centerClickListener = null;
	NavButtonClickListener rightClickListener = null;
	NavButtonClickListener leftClickListener = null;
	NavButtonClickListener backClickListener = null;
	NavButtonClickListener browserClickListener = null;
	RelativeLayout extraLayout;
	RelativeLayout favoriteFooter;
	public NavigationHotwordCloudBox hotwordCloudBox;
	private MyPhoneViewPager pager = null;
	boolean searching = false;
	private boolean initialized = false;
	/**
	 * Both helpers are built during construction with this tab, before initViews has found any
	 * views.
	 */
	private HotwordSource hotwordListener = new SearchDataProvider(this);
	private OnHotwordTagClickListener cloudListener = new ResultItemClickCallback(this);
	
	public SearchWebTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public SearchWebTab(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Builds the popup on first use if needed, binds the app to the detail view, and centers the
	 * popup over this tab.
	 */
	void showDetail(AppMarketItem app) {
		if (hotwordDetailView == null) {
			initDetailPopup();
		}
		hotwordDetailView.bind(app);
		detailPopup.showAtLocation(SearchWebTab.this, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Reloads the history adapter and sets it on the list again, then matches the footer to the
	 * row count. With zero rows the image is hidden and the no-history string is shown; otherwise
	 * the image shows with the clear-history string.
	 */
	final void refreshFavorites() {
		favoriteAdapter.reload();
		favoriteList.setAdapter(favoriteAdapter);
		
		TextView footerText = (TextView) favoriteFooter.findViewById(R.id.tab_text);
		ImageView footerImage = (ImageView) favoriteFooter.findViewById(R.id.tab_image);
		if (favoriteAdapter.getCount() == 0) {
			footerImage.setVisibility(View.GONE);
			footerText.setText(context.getString(R.string.nav_no_browse_history));
		} else {
			footerImage.setVisibility(View.VISIBLE);
			footerText.setText(context.getString(R.string.nav_clear_browse_history));
		}
	}
	
	/**
	 * Inflates the detail view without a parent, pads it from dimension resources, and wraps it in
	 * a full-size popup that does not take focus. The dismiss callback receives this tab.
	 */
	private void initDetailPopup() {
		hotwordDetailView = (HotwordDetailInfoView) LayoutInflater.from(mContext).inflate(
				R.layout.hotword_detailinfo_viewonly, null);
		int leftRightPadding = mContext.getResources().getDimensionPixelSize(
				R.dimen.popup_searchbox_detail_leftright_padding);
		int topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.popup_searchbox_detail_top_padding);
		int bottomPadding = mContext.getResources().getDimensionPixelSize(
				R.dimen.popup_searchbox_detail_bottom_padding);
		hotwordDetailView.setPadding(leftRightPadding, topPadding, leftRightPadding, bottomPadding);
		detailPopup = new PopupWindow(hotwordDetailView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		// An empty background lets the popup react to outside touches
		detailPopup.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
		detailPopup.setTouchable(true);
		detailPopup.setOutsideTouchable(true);
		hotwordDetailView.setDismissCallback(new DismissCallback(this));
	}
	
	public NavigationHotwordCloudBox getHotwordCloudBox() {
		return hotwordCloudBox;
	}
	
	/**
	 * GONE hides the web container and lets the pager swipe. Any other value, INVISIBLE included,
	 * shows the container and locks the pager.
	 */
	public void setWebVisibility(int visibility) {
		if (visibility == View.GONE) {
			webContainer.setVisibility(View.GONE);
			pager.setScrollEnabled(true);
			webContainer.setFocusable(true);
		} else {
			webContainer.setVisibility(View.VISIBLE);
			pager.setScrollEnabled(false);
			webContainer.setFocusable(true);
		}
	}
	
	public void setSearchInput(EditText searchInput) {
		this.searchInput = searchInput;
	}
	
	public void setPager(MyPhoneViewPager pager) {
		this.pager = pager;
	}
	
	/**
	 * Queries that are null, empty or only whitespace are ignored. Otherwise the stored engine id
	 * decides how BaiduSearchUtils loads the untrimmed query into the web view. The input then
	 * gets the query with the cursor at its end, the query is sent to SearchRequestBuilder and
	 * saved to history, and everything but the web container is hidden.
	 */
	public void performSearch(CharSequence query) {
		if (!TextUtils.isEmpty(query) && (!TextUtils.isEmpty(query.toString().trim()))) {
			searchIcon.setImageResource(R.drawable.icon_up);
			searching = true;
			int id = ConfigPreferences.getInstance().getWidgetSearchEngine();
			BaiduSearchUtils.loadSearch(context, query, id, webView);
			searchInput.setText(query);
			searchInput.setSelection(query.length());
			SearchRequestBuilder.executeSearch(mContext, query.toString(), 2, 3);
			SearchHistoryDb.saveSearchEntry(context, query.toString());
			favoriteList.setVisibility(View.GONE);
			suggestList.setVisibility(View.GONE);
			hotwordCloudBox.setVisibility(View.GONE);
			setWebVisibility(VISIBLE);
		}
	}
	
	/**
	 * The hotword cloud is always hidden first. Empty text shows and refreshes the history list.
	 * Other text hides the history and shows suggestions only while the web container is not
	 * visible, so suggestions stay hidden over a shown page.
	 */
	public void updateListsForText(String text) {
		
		if (hotwordCloudBox.getVisibility() == View.VISIBLE) {
			hotwordCloudBox.setVisibility(View.GONE);
		}
		
		if (StringUtils.isEmpty(text)) {
			favoriteList.setVisibility(View.VISIBLE);
			suggestList.setVisibility(View.GONE);
			refreshFavorites();
		} else {
			favoriteList.setVisibility(View.GONE);
			
			if (webContainer.getVisibility() != View.VISIBLE) {
				suggestList.setVisibility(View.VISIBLE);
				suggestList.setAdapter(suggestAdapter);
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable input) {
	}
	
	/**
	 * Stores engine id 0 in ConfigPreferences, reattaches the hotword source to the cloud box and
	 * refreshes it, then requests a layout. This needs initViews to have run, because
	 * hotwordCloudBox is found there.
	 */
	public void onActivated() {
		
		ConfigPreferences.getInstance().setWidgetSearchEngine(0);
		
		hotwordCloudBox.setHotwordListener(hotwordListener);
		hotwordCloudBox.refresh();
		requestLayout();
	}
	
	public void initViews(String lastQuery) {
		
		// Repeat calls return at once, so views and listeners are built only once.
		if (initialized) {
			return;
		}
		
		suggestAdapter = new SuggestionAdapter(SearchWebTab.this, context);
		favoriteAdapter = new HistoryAdapter(SearchWebTab.this, context);
		
		favoriteList = (ListView) findViewById(R.id.tab_grid_view);
		suggestList = (ListView) findViewById(R.id.tab_multi_result_list);
		detailStub = (ViewStub) findViewById(R.id.hotword_detailinfo_layout);
		
		favoriteFooter = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cloudfavo_tab_footer, null);
		favoriteList.addFooterView(favoriteFooter);
		favoriteList.setOnItemClickListener(new TabGridItemClickListener(this));
		suggestList.setOnItemClickListener(new SuggestItemClickListener(this));
		
		extraLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sb_webtab_container, null);
		
		detailStub.inflate();
		hotwordCloudBox = (NavigationHotwordCloudBox) findViewById(R.id.nav_hotword_cloudbox);
		hotwordCloudBox.setTagClickListener(cloudListener);
		hotwordCloudBox.getCloudBox().setCustomColors(
				new int[] { ColorUtil.parseColor("") , ColorUtil.parseColor("") });
		hotwordCloudBox.setHotwordListener(hotwordListener);
		
		initialized = true;
		webContainer = (FrameLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.sb_web, null);
		LinearLayout webTabContainer = (LinearLayout) webContainer.findViewById(R.id.sb_web_tab_container);
		searchIcon = (ImageView) webContainer.findViewById(R.id.sb_web_icon_pad);
		rightButton = (ImageView) webContainer.findViewById(R.id.sb_web_right_button);
		leftButton = (ImageView) webContainer.findViewById(R.id.sb_web_left_button);
		backButton = (ImageView) webContainer.findViewById(R.id.sb_web_back_button);
		browserButton = (ImageView) webContainer.findViewById(R.id.sb_web_browser_button);
		loadProgress = (ProgressBar) webContainer.findViewById(R.id.sb_web_pb_net_loading);
		loadProgress.setProgress(0);
		
		centerClickListener = new NavButtonClickListener(SearchWebTab.this, "buttonCenter");
		leftClickListener = new NavButtonClickListener(SearchWebTab.this, "buttonLeft");
		rightClickListener = new NavButtonClickListener(SearchWebTab.this, "buttonRight");
		backClickListener = new NavButtonClickListener(SearchWebTab.this, "buttonBack");
		browserClickListener = new NavButtonClickListener(SearchWebTab.this, "buttonBrowser");
		searchIcon.setOnClickListener(centerClickListener);
		leftButton.setOnClickListener(leftClickListener);
		rightButton.setOnClickListener(rightClickListener);
		backButton.setOnClickListener(backClickListener);
		browserButton.setOnClickListener(browserClickListener);
		
		// The web view runs JavaScript. Its clients report to this tab, and its gesture listener
		// is given the five buttons.
		webView = new NDWebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CallbackWebViewClient(new ProgressResetter(SearchWebTab.this)));
		webView.setWebChromeClient(new ProgressChromeClient(SearchWebTab.this));
		webView.setCallback(new PageCallback(SearchWebTab.this));
		webView.gestureListener = new ButtonSlideAnimator(SearchWebTab.this, searchIcon, rightButton, leftButton,
				backButton, browserButton);
		webTabContainer.addView(webView);
		this.addView(webContainer);
		
		// The container was just inflated, so this flips the visibility its layout set. A GONE
		// container becomes visible and locks the pager; anything else becomes GONE and frees the
		// pager.
		toggleWebContainer();
		handler = new ProgressHandler(SearchWebTab.this);
		initDetailPopup();
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	/**
	 * Filtering runs only for non-empty text, but the lists are updated in every case, so clearing
	 * the input switches back to history without a filter pass.
	 */
	public void filterSuggestions(String trimmed) {
		if (!TextUtils.isEmpty(trimmed)) {
			suggestAdapter.getFilter().filter(trimmed);
		}
		updateListsForText(trimmed);
	}
	
	/**
	 * Returns false when no page is shown, so the caller can handle back itself. Otherwise it goes
	 * back in web history when possible. At the first page it clears the input, hides the
	 * container (freeing the pager) and both lists, and shows the cloud. Finally it posts a
	 * RefreshRunnable after 200 ms if getHandler is non-null, which is only while the view is
	 * attached.
	 */
	public boolean handleBack() {
		
		if (webContainer.getVisibility() != View.VISIBLE) {
			return false;
		}
		
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// Nothing left to go back to: close the page and show the hotword cloud again
			searchInput.setText("");
			toggleWebContainer();
			favoriteList.setVisibility(View.GONE);
			suggestList.setVisibility(View.GONE);
			hotwordCloudBox.setVisibility(View.VISIBLE);
			if (getHandler() != null) {
				getHandler().postDelayed(new RefreshRunnable(SearchWebTab.this), 200L);
			}
		}
		
		return true;
	}
	
	/**
	 * Flips the container between GONE and VISIBLE; an INVISIBLE container counts as shown and
	 * becomes GONE.
	 */
	public void toggleWebContainer() {
		
		// The pager may only be swiped while the web page is hidden
		if (webContainer.getVisibility() == View.GONE) {
			webContainer.setVisibility(View.VISIBLE);
			pager.setScrollEnabled(false);
		} else {
			webContainer.setVisibility(View.GONE);
			pager.setScrollEnabled(true);
		}
	}
	
	/**
	 * Only the back key is handled. An open detail popup is closed through its view. Otherwise
	 * back goes to handleBack, unless the hotword cloud is visible, in which case the key is
	 * passed on unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (detailPopup != null && detailPopup.isShowing()) {
				hotwordDetailView.close();
				handled = true;
			} else if (hotwordCloudBox.getVisibility() != View.VISIBLE) {
				handled = handleBack();
			}
		}
		return handled;
	}
	
	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// Empty input becomes null and other input is trimmed. So "  ab " filters on "ab", while "
		// " becomes "", which filterSuggestions does not filter.
		String inText = TextUtils.isEmpty(cs) ? null : cs.toString().trim();
		filterSuggestions(inText);
	}
}
