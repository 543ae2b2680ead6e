/*
 * Lays out the navigation screen: a search bar that opens a search activity, optional voice search
 * with a suggestion popup, a scrolling hot-word marquee with a detail popup, and, when navigation
 * is enabled, a favorites grid and a categorized site view. onFinishInflate looks up and wires the
 * views; the site views exist only when siteModeEnabled is true. Before each measure,
 * updateBlankHeight resizes a bottom filler view so the background reaches the bottom of the
 * screen. Attaching registers a receiver for search engine changes, and detaching unregisters it
 * and stops the hot-word refresh.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDetailInfoView;
import com.nd.hilauncherdev.drawer.view.searchbox.ResultsListener;
import com.nd.hilauncherdev.kitset.DrawerToggler;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.settings.NavigationSettings;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;
import com.nd.hilauncherdev.widget.baidu.MarqueeHelper;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;

import java.util.List;

public class NavigationView extends RelativeLayout implements ResultsListener {

	private Activity activity;

	/**
	 * Top of the site area in screen pixels, recomputed by updateBlankHeight.
	 */
	private int siteTop;

	/**
	 * Screen height, read once from ScreenMetrics and then cached.
	 */
	private int screenHeight;

	/**
	 * 是否开启了网址导航
	 */
	private boolean siteModeEnabled = false;

	private SearchEngineChangeReceiver searchReceiver;

	// search views
	private EditText searchInput;

	private ImageView searchButton;

	private ImageView voiceButton;

	private TextView suggestionHeader;

	private ListView dropdownList;

	/**
	 * Containing layout for suggestion and add button
	 */
	private LinearLayout suggestionLayout;
	/**
	 * Popup for voice search suggestion
	 */
	PopupWindow suggestionPopup;

	private HotwordDetailInfoView detailView;
	PopupWindow detailPopup;

	// hot word view
	private MarqueeView marqueeView;

	// site view
	private NavigationFavoriteSiteView favoriteSiteView;

	private NavigationSiteView siteView;

	View favoriteTitle;

	private View siteMoreButton;

	private View siteEditButton;

	private View searchBar;

	LinearLayout blankBottomView;

	private LinearLayout.LayoutParams blankLayoutParams;

	Context context;
	
	MarqueeHelper hotWordController;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The detail popup is built on first use and then reused.
	 */
	void showHotwordDetail(AppMarketItem item) {
		if (detailView == null) {
			initDetailPopup();
		}
		detailView.bind(item);
		detailPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	/**
	 * The suggestion popup is built first so onResults can fill it. Returns early with a toast
	 * when offline. activity must have been set through setActivity. Request code 11002 identifies
	 * the speech result.
	 */
	public void startVoiceSearch() {
		initSuggestionPopup();
		if (!isNetworkAvailable()) {
			return;
		}

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getResources()
				.getString(R.string.voice_search_hint));
		try {
			activity.startActivityForResult(intent, 11002);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity,context.getString(R.string.no_voice_recognition_app),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The keyword extra is added only for non-empty text. Request code 11005 identifies the search
	 * result.
	 */
	void startSearch(CharSequence text) {
		Intent intent = new Intent(context, SearchActivity.class);
		if (!TextUtils.isEmpty(text)) {
			intent.putExtra("keyword", text);
		}
		ActivityUtils.startActivityForResult(activity, intent, 11005);
	}

	/**
	 * 根据控件的位置来确定白色块的高度 使得控件的背景色 占满整个窗口
	 */
	private void updateBlankHeight() {
		try {
			int[] location = new int[2];
			searchBar.getLocationOnScreen(location);

			// Header height is the search bar's screen y plus its height plus the edit button's
			// height. For example, y 60, bar 100 and button 40 give 200; with a 20 top margin
			// siteTop is 220, and on a 1280 screen with sites hidden the filler is 1060.
			int headerHeight = location[1] + searchBar.getHeight()
					+ siteEditButton.getHeight();
			siteTop = ((RelativeLayout.LayoutParams) findViewById(
					R.id.drawerFavoriteSiteRoot).getLayoutParams()).topMargin
					+ headerHeight;

			int blankHeight = siteTop;
			// When the sites are shown, the more button, the extra navigation row, the favorites
			// grid content and 10 more pixels are also reserved.
			if (NavigationSettings.getInstance().isSitesShowEnabled()) {
				blankHeight += siteMoreButton.getHeight()
						+ this.findViewById(R.id.show_navigation_ex).getHeight()
						+ favoriteSiteView.getContentHeight() + 10;
			}

			if (blankLayoutParams == null) {
				blankLayoutParams = (LinearLayout.LayoutParams) blankBottomView
						.getLayoutParams();
			}

			if (screenHeight == 0) {
				screenHeight = ScreenMetrics.getInstance().getScreenSize()[1];
			}

			blankLayoutParams.height = screenHeight - blankHeight;
			blankBottomView.setLayoutParams(blankLayoutParams);
		} catch (Exception e) {
			Log.w("NavigationView", "fail measure BlankBottomView");
		}
	}

	/**
	 * 初始化suggestion,对这个对象的操作都需要放在这个方法之后
	 */
	private void initSuggestionPopup() {
		// Built only once, keyed on suggestionLayout. The padding is 24 on the sides, the status
		// bar height plus 40 on top, and the header height plus 60 at the bottom.
		if (suggestionLayout == null) {
			// initialize voice search popup
			suggestionLayout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.search_suggestions, null);
			suggestionLayout.setPadding(24, context.getResources()
					.getDimensionPixelSize(R.dimen.status_bar_height) + 40, 24,
					context.getResources().getDimensionPixelSize(
							R.dimen.navigation_site_favorite_header_height) + 60);
			suggestionHeader = (TextView) suggestionLayout
					.findViewById(R.id.header);
			dropdownList = (ListView) suggestionLayout
					.findViewById(R.id.list_view);
			dropdownList.setOnItemClickListener(new NavigationHistoryItemClickListener(this));

			// A full-screen, focusable popup; the close and add buttons get their own listeners
			// from this view.
			suggestionPopup = new PopupWindow(suggestionLayout,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
			suggestionPopup.setBackgroundDrawable(new BitmapDrawable(context
					.getResources()));

			ImageView close = (ImageView) suggestionLayout
					.findViewById(R.id.close);
			close.setOnClickListener(new NavigationPopupDismissListener(this));

			TextView add = (TextView) suggestionLayout.findViewById(R.id.add);
			add.setOnClickListener(new NavigationPopupCancelListener(this));
		}
	}

	/**
	 * True when at least one installed activity handles speech recognition; the voice button is
	 * shown only then.
	 */
	private boolean hasSpeechRecognizer() {
		List<ResolveInfo> activities = context.getPackageManager()
				.queryIntentActivities(
						new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		return activities.size() != 0;
	}

	/**
	 * Shows a toast as a side effect when there is no network.
	 */
	public boolean isNetworkAvailable() {
		boolean networkAvailable = TelephoneUtil.isNetworkAvailable(context);
		if (!networkAvailable) {
			String toast = context
					.getString(R.string.no_voice_recognition_of_networkfailed);
			Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
		}

		return networkAvailable;
	}

	private void initDetailPopup() {
		detailView = (HotwordDetailInfoView) LayoutInflater.from(mContext)
				.inflate(R.layout.hotword_detail_view, null);
		int detailPaddingLR = mContext.getResources().getDimensionPixelSize(
				R.dimen.common_header_height3);

		detailView.setPadding(detailPaddingLR, mContext.getResources()
				.getDimensionPixelSize(R.dimen.half_status_bar_height),
				detailPaddingLR,
				mContext.getResources().getDimensionPixelSize(
						R.dimen.navigation_site_favorite_header_height));
		// Unlike the suggestion popup, this one is not focusable but takes touches inside and
		// outside; its dismiss callback goes back to this view.
		detailPopup = new PopupWindow(detailView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, false);
		detailPopup.setBackgroundDrawable(new BitmapDrawable(mContext
				.getResources()));
		detailPopup.setTouchable(true);
		detailPopup.setOutsideTouchable(true);

		detailView.setDismissCallback(new NavigationDismissListener(this));
	}

	@Override
	public void onResults(List nameList) {
		// Builds the popup when a result arrives before any voice search was started.
		if (suggestionPopup == null) {
			initSuggestionPopup();
		}
		String caption = context.getString(R.string.voice_search_result_header,
				nameList.size());
		suggestionHeader.setText(caption);
		ArrayAdapter adapter = new ArrayAdapter(context,
				R.layout.search_suggestion_item, nameList);
		dropdownList.setAdapter(adapter);
		suggestionPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	/**
	 * An open detail popup takes the back key first; otherwise the key goes to the Launcher's
	 * workspace layer, and only when the host activity is a Launcher.
	 */
	public void handleBack() {
		if (detailPopup != null && detailPopup.isShowing()) {
			detailView.close();
		} else {
			if (activity instanceof Launcher) {
				((Launcher) activity).getWorkspaceLayer().onBackKey();
			}
		}
	}

	public void showMarquee() {
		if (marqueeView != null) {
			marqueeView.setVisibility(View.VISIBLE);
		}
	}

	public void hideMarquee() {
		if (marqueeView != null) {
			marqueeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only works in site mode, where favoriteSiteView is assigned.
	 */
	public void refreshSites() {
		favoriteSiteView.refreshList();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The favorites root stays hidden whenever site mode is off, even while the title bar is
	 * shown.
	 */
	public void showSiteSection() {
		findViewById(R.id.site_title_bar).setVisibility(View.VISIBLE);
		if (siteModeEnabled) {
			findViewById(R.id.drawerFavoriteSiteRoot).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.drawerFavoriteSiteRoot).setVisibility(View.GONE);
		}
	}

	public void hideSiteSection() {
		findViewById(R.id.site_title_bar).setVisibility(View.GONE);
	}

	/**
	 * marqueeView is set in onFinishInflate, so this must come after inflation.
	 */
	public void startMarquee() {
		marqueeView.resume();
		marqueeView.invalidate();
	}

	public void stopMarquee() {
		marqueeView.pause();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A new receiver is registered on each attach and unregistered on detach.
		searchReceiver = new SearchEngineChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				"com.nd.pandahome.internal.refresh.search.widget");
		mContext.registerReceiver(searchReceiver, intentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (searchReceiver != null) {
			mContext.unregisterReceiver(searchReceiver);
		}

		if (hotWordController != null) {
			hotWordController.stop();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		HotWordProvider.getInstance(context);
		// siteModeEnabled is read first because it decides below whether the site views are looked
		// up at all.
		siteModeEnabled = ThemeStorage.isNavigationEnabled();

		// search views
		searchInput = (EditText) findViewById(R.id.nav_top_search_edit);
		searchInput.setFocusable(false);
		searchInput.setOnClickListener(new NavigationSearchClickListener(this));

		searchBar = findViewById(R.id.search_bar_layout);

		searchButton = (ImageView) findViewById(R.id.nav_top_search_button);
		searchButton.setOnClickListener(new NavigationSystemSettingsClickListener(this));

		if (hasSpeechRecognizer()) {
			voiceButton = (ImageView) findViewById(R.id.nav_top_voice_button);
			voiceButton.setVisibility(View.VISIBLE);
			voiceButton.setOnClickListener(new NavigationCloseClickListener(this));
		}

		NavigationSettings settings = NavigationSettings.getInstance();

		// hot views
		marqueeView = (MarqueeView) findViewById(R.id.hot_word_marquee);
		marqueeView.setSourceId(0);
		// The marquee starts paused; startMarquee resumes it.
		marqueeView.pause();
		DrawerToggler.setupView(marqueeView);
		// The hot words are refreshed only when navigation is enabled, with the first refresh
		// scheduled after 1500 ms.
		if (ThemeStorage.isNavigationEnabled()) {
			hotWordController = new MarqueeHelper(mContext, marqueeView, null);
			hotWordController.scheduleRefresh(1500L);
		}

		if (settings.isHotwordShowEnabled()) {
			showMarquee();
		} else {
			hideMarquee();
		}

		marqueeView.setCallback(new NavigationAppClickCallback(this));

		// site views
		blankBottomView = (LinearLayout) findViewById(R.id.blank_bottom_view);

		if (!siteModeEnabled) {
			findViewById(R.id.drawerFavoriteSiteRoot).setVisibility(GONE);
		} else {
			favoriteSiteView = (NavigationFavoriteSiteView) findViewById(R.id.site_nav_view);
			// The handler is set before the adapter so that later refreshList posts go to a
			// handler created here.
			favoriteSiteView.setHandler(new Handler());
			favoriteSiteView.setupAdapter();
			favoriteSiteView.setDefaultClickListener();

			favoriteTitle = findViewById(R.id.site_nav_title);

			siteView = (NavigationSiteView) findViewById(R.id.category_site_view);
			// Touches on the site view are routed through the favorites grid.
			siteView.setData(favoriteSiteView);

			NavigationUtils.bindViews(context, favoriteSiteView,
					siteView);

			ImageView arrowImage = (ImageView) findViewById(R.id.nav_arrow_image);
			siteMoreButton = findViewById(R.id.favorite_recommended_title);
			siteMoreButton
					.setOnClickListener(new NavigationToggleClickListener(this, arrowImage));

			siteEditButton = findViewById(R.id.page_setting_button);
			siteEditButton.setOnClickListener(new NavigationSettingsClickListener(this));

			// With sites switched off, the site section is hidden and the blank filler is shown
			// instead.
			if (!NavigationSettings.getInstance().isSitesShowEnabled()) {
				hideSiteSection();
				blankBottomView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 在measure之前 更新 白色块的高度
		updateBlankHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
