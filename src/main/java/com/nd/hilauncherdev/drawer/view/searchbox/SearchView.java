/*
 * Launcher search panel that joins an input box, a suggestion popup, a two-page result pager, a
 * hotword cloud, an app detail popup and a voice result popup. Parts are built lazily: the first
 * showSearch builds the input and suggestion list, the first text change or hideResults builds the
 * pager, and each popup is made on first use. The listener classes in this package keep this view
 * and reach into its package-private fields, so those fields must exist before their events fire;
 * setAppHandler and setActivity supply the data handlers and the activity. Window attach and
 * detach register and release the download receiver and service.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.framework.PreviewLifecycle;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 普通搜索框
 */
public class SearchView extends LinearLayout implements TabItem,PreviewLifecycle {
    /**
     * Request code handed to startActivityForResult for speech recognition.
     */
    private static final int REQUEST_SPEECH_RECOGNIZE = 11001;
    /**
     * Static weak caches shared by every instance; once a bitmap is collected, the getter decodes
     * it again.
     */
    private static WeakReference iconBitmapRef;
    private static WeakReference backgroundBitmapRef;
    /**
     * 显示动画
     */
    private Animation showAnimation;
    /**
     * 隐藏动画
     */
    private Animation hideAnimation;
    /**
     * Told the new visibility on each setVisibility call.
     */
    private ProgressListener visibilityListener;
    /**
     * A touch released inside this view's hit rectangle hides the search panel.
     */
    private View touchTargetView;
    private Activity activity;

    /**
     * 第一个结果列表ListView
     */
    SearchResultListView firstResultView;
    SearchResultAdapter firstResultAdapter;

    /**
     * 第二个结果列表ListView
     */
    SearchResultListView secondResultView;
    SearchResultAdapter secondResultAdapter;

    /**
     * 待选项
     */
    PopupWindow suggestionPopup;
    SearchResultAdapter suggestionAdapter;

    /**
     * 热词框
     */
    LinearLayout hotwordContainer;
    /**
     * 搜索结果容器
     */
    LinearLayout resultContainer;
    MyPhoneViewPager resultPager;
    /**
     * 热词控件
     */
    private HotwordCloudBox hotwordCloudBox;
    /**
     * 热词详情页
     */
    private HotwordDetailInfoView hotwordDetailView;
    PopupWindow detailPopup;

    EditText searchInput;
    ImageView clearButton;
    private ImageView voiceButton;
    private ListView voiceResultList;
    PopupWindow voiceResultPopup;
    private TextView voiceTitleView;
    SearchDataManager actionHandler;
    HotwordDataSource appHandler;
    private List itemList;
    final String logTag = "SEARCH-BOX";
    /**
     * Set by the first showSearch so that initSuggestionView runs only once.
     */
    private boolean initialized = false;
    /**
     * True only when ThemeStorage is enabled and the channel is not restricted; it decides whether
     * the hotword cloud is added.
     */
    boolean hotwordEnabled = false;
    private OnClickListener hotwordClickListener = new TabClickListener(this);
    TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    /**
     * 下载服务
     */
    DownloadServiceClient downloadServiceConnection;
    /**
     * 下载进度接收
     */
    private DownloadProgressReceiver downloadStateReceiver;
    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
    IconCache launcher;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The application context must be a LauncherApplication, or this cast throws during
        // inflation.
        launcher = ((LauncherApplication) context.getApplicationContext()).getIconCache();
    }

    /**
     * 调整padding
     *
     * @param orientation
     */
    private void adjustPaddingForOrientation(int orientation) {
        if (this == null) {
            return;
        }
        // Uses the size measured in the last layout pass. For a view 800 wide and 1280 tall,
        // padding is |1280-800|/2 = 240: portrait puts 240 on top and bottom and 50dp on left and
        // right, while landscape puts 240 on left and right and 50dp on top and bottom.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int padding = Math.abs(height - width) / 2;
        int expectedPadding = ScreenMetrics.dipToPixel(mContext, 50.0F);

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setPadding(expectedPadding, padding, expectedPadding, padding);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setPadding(padding, expectedPadding, padding, expectedPadding);
                break;
        }
        // The suggestion popup is closed for every orientation value, including values that leave
        // the padding unchanged.
        if (suggestionPopup != null && searchInput != null) {
            suggestionPopup.dismiss();
        }
    }

    private void handleTouchUp(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        if (touchTargetView != null) {
            // getHitRect gives the target's bounds in its parent's coordinates, while the event is
            // relative to this view, so the test matches only when the target is a direct child.
            Rect bound = new Rect();
            touchTargetView.getHitRect(bound);
            if (bound.contains(touchX, touchY)) {
                hideSearch();
            }
        }
    }

    /**
     * 展示应用详情
     *
     * @param info
     */
    void showAppDetail(SearchResultItem info) {
        if (hotwordDetailView == null) {
            createDetailPopup();
        }
        // Reached from SearchItemClickListener for priority 9 items, which must carry an
        // ObservableAppInfo under the "appMarketItem" extra.
        ObservableAppInfo appMarketInfo = (ObservableAppInfo) info.getExtra("appMarketItem");
        hotwordDetailView.bind(appMarketInfo.getAppInfo());
        //show detail information
        int startY = 0;
        detailPopup.showAtLocation(this, Gravity.CENTER, 0, startY);
    }

    /**
     * 初始化搜索框
     */
    private void initSuggestionView() {
        hotwordEnabled = ThemeStorage.isEnabled() && !ChannelUtils.isRestricted();
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(searchTextWatcher);

        // Inflated apart from this view and handed to SearchPopupToggleListener, which runs when
        // the input is clicked; its list shares itemClickListener with the result pages.
        LinearLayout top = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_item_list, null);
        ListView listView = (ListView) top.findViewById(R.id.suggestion_items_list);
        suggestionAdapter = new SearchResultAdapter(this, mContext);
        listView.setAdapter(suggestionAdapter);
        listView.setOnItemClickListener(itemClickListener);
        TextView clear = (TextView) top.findViewById(R.id.clear_search_history);
        clear.setOnClickListener(new ClearHistoryClickListener(this));
        searchInput.setOnClickListener(new SearchPopupToggleListener(this, top));
        hotwordContainer = (LinearLayout) findViewById(R.id.hotword_container);
        if (hotwordEnabled) {
            addHotwordBox();
        }
        // The voice button keeps its layout state unless some activity can handle speech
        // recognition.
        if (isVoiceAvailable()) {
            voiceButton = (ImageView) findViewById(R.id.btn_search_voice);
            voiceButton.setVisibility(VISIBLE);
            voiceButton.setOnClickListener(new SearchClearClickListener(this));
        }
        // showSearch and hideSearch use these animations, so they exist only after this method has
        // run.
        showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
    }

    private void addHotwordBox() {
        // Also called from onConfigurationChanged after the old box is removed, so each call
        // inflates a fresh box and reloads the hotwords.
        hotwordCloudBox = (HotwordCloudBox) LayoutInflater.from(mContext).inflate(R.layout.search_hotword_content, null);
        hotwordCloudBox.setCloudClickListener(hotwordClickListener);
        hotwordCloudBox.loadHotwords(new HotwordRotator(this));
        hotwordContainer.addView(hotwordCloudBox);
    }

    private boolean isSuggestionShowing() {
        return suggestionPopup != null && suggestionPopup.isShowing();
    }

    /**
     * Does nothing when the popup was never created or is already closed.
     */
    final void dismissSuggestion() {
        if (isSuggestionShowing()) {
            suggestionPopup.dismiss();
        }
    }

    private void createVoiceResultPopup() {
        LinearLayout voiceLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_voice_result_list, null);
        // Padding in pixels: 24 on each side, the search_top dimension plus 40 on top, and
        // search_bottom plus 60 below.
        int voiceTopPadding = mContext.getResources().getDimensionPixelSize(R.dimen.search_top) + 40;
        int voiceBottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.search_bottom) + 60;
        voiceLayout.setPadding(24, voiceTopPadding, 24, voiceBottomPadding);
        voiceTitleView = (TextView) voiceLayout.findViewById(R.id.voice_result_title);
        voiceResultList = (ListView) voiceLayout.findViewById(R.id.voice_result_list);
        voiceResultList.setOnItemClickListener(new SuggestionItemClickListener(this));
        // A focusable popup that fills the parent; the empty bitmap background lets it close on
        // outside touches and the back key.
        voiceResultPopup = new PopupWindow(voiceLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        BitmapDrawable bgDrawable = new BitmapDrawable(mContext.getResources());
        voiceResultPopup.setBackgroundDrawable(bgDrawable);
        ImageView close = (ImageView) voiceLayout.findViewById(R.id.btn_close_voice_dialog);
        close.setOnClickListener(new PopupDismissClickListener(this));
        TextView clear = (TextView) voiceLayout.findViewById(R.id.clear_voice_history);
        clear.setOnClickListener(new DismissClickListener(this));
    }

    final void initResultViews() {
        resultContainer = (LinearLayout) findViewById(R.id.search_result_container);
        resultPager = (MyPhoneViewPager) findViewById(R.id.result_pager);
        MyPhoneViewPagerTab indicator = (MyPhoneViewPagerTab) findViewById(R.id.indicator);
        final String[] indicatorTitles = new String[1];
        indicatorTitles[0] = mContext.getString(R.string.search_result_top_list_title);
        // Page 0 holds the first result list and page 1 the second; both share itemClickListener,
        // and each gets its own adapter.
        firstResultView = (SearchResultListView) LayoutInflater.from(mContext).inflate(R.layout.search_layout, null);
        firstResultAdapter = new SearchResultAdapter(this, mContext);
        firstResultView.setAdapter(firstResultAdapter);
        firstResultView.setItemClickListener(itemClickListener);
        resultPager.addView(firstResultView, 0);

        secondResultView = (SearchResultListView) LayoutInflater.from(mContext).inflate(R.layout.search_layout, null);
        secondResultAdapter = new SearchResultAdapter(this, mContext);
        secondResultView.setAdapter(secondResultAdapter);
        secondResultView.setItemClickListener(itemClickListener);

        final String[] indicatorTitles2 = new String[2];
        indicatorTitles2[0] = mContext.getString(R.string.search_result_top_list_title);
        indicatorTitles2[1] = mContext.getString(R.string.search_result_next_list_title);
        resultPager.addView(secondResultView, 1);
        resultPager.setTab(indicator);
        resultPager.setInitialPage(0);
        indicator.setTitles(indicatorTitles2);
        indicator.setViewPager(resultPager);
        // Each page change reruns the search through SearchPageChangeListener.
        resultPager.setPageChangeListener(new SearchPageChangeListener(this));
        clearButton = (ImageView) findViewById(R.id.search_clear);
        // The clear button hides the results and empties the input through
        // SearchCloseClickListener.
        clearButton.setOnClickListener(new SearchCloseClickListener(this));
    }

    private void createDetailPopup() {
        hotwordDetailView = (HotwordDetailInfoView)
                LayoutInflater.from(mContext).inflate(R.layout.search_hotword_detail_layout, null);
        int paddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.search_detail_padding_left);
        int paddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.search_hotword_panel_top);
        int paddingBottom = mContext.getResources().getDimensionPixelSize(R.dimen.search_bottom);
        hotwordDetailView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
        BitmapDrawable bgDrawable = new BitmapDrawable(mContext.getResources());
        // Not focusable, but touchable and closable by outside touches; DetailDismissListener
        // dismisses it when the detail view fires its dismiss callback.
        detailPopup = new PopupWindow(hotwordDetailView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
        detailPopup.setBackgroundDrawable(bgDrawable);
        detailPopup.setTouchable(true);
        detailPopup.setOutsideTouchable(true);
        hotwordDetailView.setDismissCallback(new DetailDismissListener(this));
    }

    final void startVoiceRecognition() {
        // When there is no network, checkNetworkAvailable has already shown a toast.
        if (!checkNetworkAvailable()) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, mContext.getResources()
                .getString(R.string.search_voice_result_title));
        try {
            // activity must have been set through setActivity; a device with no recognizer shows a
            // toast instead of throwing.
            activity.startActivityForResult(intent, REQUEST_SPEECH_RECOGNIZE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, activity.getString(R.string.search_recognizer_not_present), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检测设备是否有语音识别服务
     */
    final boolean isVoiceAvailable() {
        PackageManager pm = mContext.getPackageManager();
        // True as soon as one activity resolves the speech intent; the package manager is queried
        // on every call, and nothing is cached.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 查询icon
     */
    final Bitmap getIconBitmap() {
        Bitmap bitmap = iconBitmapRef == null ? null : (Bitmap) iconBitmapRef.get();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.search_bg);
            iconBitmapRef = new WeakReference(bitmap);
        }
        return bitmap;
    }

    final Bitmap getBackgroundBitmap(){
        Bitmap bitmap = backgroundBitmapRef == null ? null : (Bitmap) backgroundBitmapRef.get();
        if (bitmap == null) {
            // The theme check runs only when the cache is empty, so a cached bitmap stays in use
            // until it is collected.
            if (ThemeStorage.isEnabled()) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hotword_cloud_input_bg_g);
            } else {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hotword_cloud_input_bg);
            }
            backgroundBitmapRef = new WeakReference(bitmap);
        }
        return bitmap;
    }

    /**
     * 绑定下载服务
     */
    final void bindDownloadService(){
        try {
            // Binds only once per connection object; unbind clears the field, so a later attach
            // binds again.
            if (downloadServiceConnection == null) {
                downloadServiceConnection = new DownloadServiceClient(mContext);
                Intent intent = new Intent(mContext, DownloadServerService.class);
                mContext.bindService(intent, downloadServiceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑下载服务
     */
    private void unbindDownloadService(){
        try {
            if (downloadServiceConnection != null) {
                mContext.unbindService(downloadServiceConnection);
                // The service is stopped as well as unbound.
                mContext.stopService(new Intent(mContext, DownloadServerService.class));
                downloadServiceConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册下载广播
     */
    private void registerDownloadReceiver() {
        try {
            if (downloadStateReceiver == null) {
                // One receiver object is made and then registered again on each attach;
                // unregistering keeps the field, so the same object is reused.
                downloadStateReceiver = new DownloadProgressReceiver(this);
            }
            // Only broadcasts with this action reach DownloadProgressReceiver.
            IntentFilter filter = new IntentFilter("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
            mContext.registerReceiver(downloadStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销下载广播
     */
    private void unregisterDownloadReceiver(){
        try {
            if (downloadStateReceiver != null) {
                // Errors such as unregistering a receiver that is not registered are printed and
                // ignored.
                mContext.unregisterReceiver(downloadStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTouchTargetView(View tagetView) {
        this.touchTargetView = tagetView;
    }

    public void setVisibilityListener(ProgressListener listener) {
        this.visibilityListener = listener;
    }

    public void setAppHandler(HotwordDataSource handler) {
        this.appHandler = handler;
        // actionHandler is built from this handler's hotwords, so saving history, copying to the
        // clipboard and clearing history all need this call first.
        itemList = handler.getHotwords();
        actionHandler = new SearchDataManager(mContext, itemList);
    }

    @Override
    public void onResults(List results) {
        if (voiceResultPopup == null) {
            createVoiceResultPopup();
        }
        //initialize popup, content, setAdapter
        String title = mContext.getString(R.string.search_voice_result_detail_title, results.size());
        voiceTitleView.setText(title);
        // Each entry is shown through ArrayAdapter, which uses its toString value.
        ArrayAdapter<String> voiceResultAdapter = new ArrayAdapter<String>(mContext, R.layout.search_item_simple, results);
        voiceResultList.setAdapter(voiceResultAdapter);
        //show popup window on screen center
        voiceResultPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * False until initResultViews has run.
     */
    public boolean isResultShowing() {
        return resultContainer != null && resultContainer.getVisibility() == VISIBLE;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back closes one layer per press, in this order: the detail popup, the result area, the
        // suggestion popup, then the whole panel. For example, with results showing and no detail
        // popup, the first press hides the results and empties the input, and the second hides the
        // panel if no suggestion popup is open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailPopup != null && detailPopup.isShowing()) {
                hotwordDetailView.close();
            } else if (isResultShowing()) {
                hideResults();
            } else if (isSuggestionShowing()) {
                suggestionPopup.dismiss();
            } else {
                hideSearch();
            }
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // The search key toggles the panel; any other key returns false so the caller can
            // handle it.
            if (isSearchVisible()) {
                hideSearch();
            } else {
                showSearch();
            }
        } else {
            handled = false;
        }
        return handled;
    }

	public void hideResults() {
		// Needed because resultContainer and clearButton come from initResultViews, while
		// hotwordContainer and searchInput come from initSuggestionView, so showSearch must have
		// run first.
		if (resultContainer == null) {
			initResultViews();
		}
		resultContainer.setVisibility(GONE);
		hotwordContainer.setVisibility(VISIBLE);
		clearButton.setVisibility(INVISIBLE);
		// Clearing the text fires SearchTextWatcher, which clears the current page's adapter and
		// shows its list.
		searchInput.setText("");
	}

	public boolean isSearchVisible() {
		return getVisibility() == VISIBLE;
	}

	public void showSearch() {
		if (!initialized) {
			initSuggestionView();
			initialized = true;
		}
		// The animation starts before the visibility change, which also notifies
		// visibilityListener.
		startAnimation(showAnimation);
		setVisibility(VISIBLE);
	}

	public void hideSearch() {
		startAnimation(hideAnimation);
		setVisibility(GONE);
	}

	/**
	 * Skips the fade animation but still goes through setVisibility, so the listener is told and
	 * the suggestions are dismissed.
	 */
	public void hideImmediately() {
		setVisibility(GONE);
	}

    public boolean checkNetworkAvailable() {
        boolean networkAvailable = true;
        if (!TelephoneUtil.isNetworkAvailable(mContext)) {
            String msg = mContext.getString(R.string.network_fail);
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            networkAvailable = false;
        }
        return networkAvailable;
    }

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Every attach registers the receiver and binds the service, and onDetachedFromWindow
		// reverses both.
		registerDownloadReceiver();
		bindDownloadService();
	}

    @Override
	protected void onConfigurationChanged(Configuration newConfig) {
        adjustPaddingForOrientation(newConfig.orientation);
        // The hotword box is rebuilt only if it was added, which requires hotwordEnabled.
        if (hotwordCloudBox != null) {
            hotwordContainer.removeView(hotwordCloudBox);
            addHotwordBox();
        }
        if (isResultShowing()) {
            // The current page is captured now and scrolled back to after a 500 ms delay.
            final int position = resultPager.getCurrentPage();
            postDelayed(new PageScrollRunnable(this, position), 500L);
        }
    }

    @Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterDownloadReceiver();
		unbindDownloadService();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event, so touches on the panel never reach views behind it; only
		// ACTION_UP is examined.
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			handleTouchUp(event);
			break;
		}
		return true;
	}

	@Override
	public void setVisibility(int visibility) {
		// Every visibility change, including those from hideSearch and hideImmediately, is
		// reported to visibilityListener, and GONE also closes the suggestion popup.
		super.setVisibility(visibility);
		if(visibilityListener != null){
			visibilityListener.onProgressChanged(visibility);
		}
		if(visibility == View.GONE){
			dismissSuggestion();
		}
	}

}
