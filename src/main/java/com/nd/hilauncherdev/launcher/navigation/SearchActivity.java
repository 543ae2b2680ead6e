/*
 * Runs a three-page search screen with local, web and app pages in a pager under a tab bar, all
 * fed by one keyword field, plus a popup for choosing the search engine and a popup listing voice
 * recognition results. onCreate registers a connectivity receiver and calls initViews, which wires
 * the field and buttons and then builds the engine popup, the pages and the icon state, in that
 * order. The confirm button and the Back key are routed to whichever page is current, identified
 * by its position in the pager. The voice button launches a speech recognizer, and
 * onActivityResult passes the recognized phrases to showSuggestions. Listener objects such as
 * SearchTextWatcher and SearchModeListener are built with this activity.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;
import com.nd.hilauncherdev.widget.baidu.IconItem;
import com.nd.hilauncherdev.widget.baidu.IconTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener {

    private MyPhoneViewPagerTab tabBar;
    /**
     * 切换启动页
     */
    MyPhoneViewPager switchWorkspace;
    /**
     * 切换搜索引擎pop
     */
    PopupWindow switchPopup;
    /**
     * 切换图标
     */
    ImageView switchIcon;
    /**
     * 切换布局
     */
    View showPopupGroup;
    /**
     * 切换按钮
     */
    View switchButton;
    /**
     * Index of the selected search engine, read from preferences in initEnginePopup and passed to
     * BaiduSearchUtils.setSearchHint to set the bar icon and hint.
     */
    int switchState;
    EditText keyWordText;
    Button keyWordConfirm;

    
    SearchLocalExTab localTab;
    SearchAppTab appTab;
    SearchWebTab webTab;
    
    private ImageView clearTextButton;
    private ImageView voiceInputButton;
    private LinearLayout listContainer;
    /** 切换的启动页 */
	private final int localStateIndex = 0;
	/**
	 * localStateIndex, webStateIndex and appStateIndex are the positions at which initTabs adds
	 * the three pages. onClick and onKeyDown compare getCurrentPage() with them, so they must
	 * match the order of addView calls and of the tab titles.
	 */
	private final int webStateIndex = 1;
	private final int appStateIndex = 2;
    String searchText = "";
    String lastSearchText = "NULL";
    /** 结果文字 */
    private TextView resultTextCount;
    PopupWindow listPopup;
    String lastQuery = "NULL";
    Context appContext;

    /**
     * True only when preferences say the engine selector has never been shown. onResume clears it
     * after showing the popup once.
     */
    private boolean canShow;
    private boolean speechAvailable;
    
    /**
     * switchNames and switchLogo are parallel arrays. initEnginePopup loops over
     * switchNames.length and pairs entry idx of each into one menu item, so both must keep the
     * same length and order.
     */
    private int[] switchNames = { 
            R.string.search_engine_baidu, 
            R.string.search_engine_easou,
            R.string.search_engine_taobao,
            R.string.search_engine_google
    };
    private int[] switchLogo = { 
    		R.drawable.baidu_logo,
    		R.drawable.easou_logo, 
    		R.drawable.taobao_logo, 
            R.drawable.google_logo
    };
    
	private IntentFilter connectChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver connectChangeReceiver = new NetworkStateReceiver(this);
	
	
    TextWatcher mTextWatchListener = new SearchTextWatcher(this);
    private OnPositionChangedListener pageChangeListener = new SearchModeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_navigation_search_view);

        appContext = this;
        speechAvailable = ActivityUtils.isSpeechRecognizerAvailable(appContext);
        canShow = !ConfigPreferences.getInstance().hasShownSearchEngineSelect();

        // Paired with unregisterReceiver in onDestroy, which ignores any failure.
        appContext.registerReceiver(connectChangeReceiver, connectChangeFilter);
        
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag and the preference are both set before the popup is posted, so later resumes of
        // this or any new instance do not show it again. The popup runnable executes 100 ms after
        // this resume.
        if (canShow) {
            canShow = false;
            ConfigPreferences.getInstance().setSearchEngineSelectShown(true);
            new Handler().postDelayed(new PopupShowRunnable(this), 100);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        tabBar = (MyPhoneViewPagerTab) findViewById(R.id.liveview_tab);
        switchWorkspace = (MyPhoneViewPager) findViewById(R.id.theme_workspace);
        keyWordConfirm = (Button) findViewById(R.id.liveview_search_button);
        keyWordConfirm.setVisibility(View.GONE);
        keyWordText = (EditText) findViewById(R.id.liveview_search_text);
        keyWordText.addTextChangedListener(mTextWatchListener);
        keyWordText.setHint(appContext.getString(R.string.navigation_search_web_tab_et_hint));
        keyWordText.setOnFocusChangeListener(new SearchFocusListener(this));
        keyWordText.setOnTouchListener(new SearchTouchListener(this));
        clearTextButton = (ImageView) findViewById(R.id.search_clear_text_btn);
        voiceInputButton = (ImageView) findViewById(R.id.search_voice_input_btn);
        keyWordConfirm.setOnClickListener(this);
        clearTextButton.setOnClickListener(this);
        voiceInputButton.setOnClickListener(this);

        // Titles follow the page order local, web, app (indexes 0, 1, 2).
        String tabNames[] = {appContext.getString(R.string.navigation_search_local_tab), appContext.getString(R.string.navigation_search_web_tab), "应用"};
        tabBar.setTitles(tabNames);
        // Converts 18 dp to pixels for the title size, for example 27 px at a density of 1.5.
        int textSize = ScreenMetrics.dipToPx(appContext, 18.0f);
        tabBar.setTitleTextSize(textSize);
        // refreshButtons runs last so the clear and voice icons reflect any keyword that initTabs
        // copied in from the launch intent.
        initEnginePopup();
        initTabs();
        refreshButtons();
    }

    /**
     * 初始化选择切换搜索引擎图标 文字 按钮
     */
    private void initEnginePopup() {
        switchState = ConfigPreferences.getInstance().getWidgetSearchEngine();
        View selectLayout = LayoutInflater.from(SearchActivity.this).inflate(R.layout.widget_search_engine_select, null);
        // The popup list is built from the two parallel arrays, one IconItem per engine in array
        // order, so list position equals the engine index.
        selectLayout.setFocusableInTouchMode(true);
        ListView popupListView = (ListView) selectLayout.findViewById(R.id.navigation_theme_select_listview);
        List<IconItem> menuListData = new ArrayList<IconItem>();
        for (int idx = 0; idx < switchNames.length; ++idx) {
            IconItem selectMenu = new IconItem();
            selectMenu.iconRes = switchLogo[idx];
            selectMenu.textRes = switchNames[idx];
            menuListData.add(selectMenu);
        }
        popupListView.setAdapter(new IconTextAdapter(appContext, menuListData, Color.BLACK));
        popupListView.setOnItemClickListener(new SearchEngineClickListener(this));
        switchPopup = new PopupWindow(selectLayout);
        switchPopup.setAnimationStyle(R.style.ShortCutMenuGrowFromTopLeftToBottomRight);
        switchPopup.setWidth(getResources().getDimensionPixelSize(R.dimen.drawer_menu_width));
        switchPopup.setHeight(LayoutParams.WRAP_CONTENT);
        // The background drawable together with outside-touchable lets a touch outside the menu
        // dismiss it, and focusable lets it take key events such as Back.
        switchPopup.setOutsideTouchable(true);
        switchPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.launcher_navigation_top_menu));
        switchPopup.setFocusable(true);
        switchPopup.setOnDismissListener(new PopupDismissListener(this));
        switchIcon = (ImageView) findViewById(R.id.navigation_bar_icon);
        showPopupGroup = findViewById(R.id.showPopupGroup);
        switchButton = findViewById(R.id.navigation_switch_icon);
        switchButton.setOnClickListener(new PopupShowClickListener(this));
        BaiduSearchUtils.setSearchHint(switchState, switchIcon, keyWordText);
    }

    /**
     * Builds the three pages and adds them to the pager at their fixed indexes, then opens on the
     * web page. If the launch intent carries a "keyword" extra, the web page searches for it
     * immediately.
     */
    private void initTabs() {
    	
        localTab = new SearchLocalExTab(this);
        localTab.setActivity(this);
        
        appTab = new SearchAppTab(this);
        appTab.setActivity(this);
        
        webTab = (SearchWebTab) View.inflate(appContext, R.layout.navigation_search_web_view, null);
        webTab.setPager(switchWorkspace);
        // The text is still empty here, because the intent keyword is only applied further down.
        webTab.initViews(getSearchText());
        webTab.setSearchInput(keyWordText);
        
        switchWorkspace.addView(localTab, localStateIndex);        
        switchWorkspace.addView(webTab, webStateIndex);
        switchWorkspace.addView(appTab, appStateIndex);
        
        // The pager and tab bar are linked in both directions so swiping and tapping a tab stay in
        // step.
        switchWorkspace.setTab(tabBar);
        tabBar.setViewPager(switchWorkspace);
        tabBar.setCurrentTab(webStateIndex);
        switchWorkspace.setInitialPage(webStateIndex);
        
        switchWorkspace.setPageChangeListener(pageChangeListener);
        String keyword = getIntent().getStringExtra("keyword");
		if (!StringUtils.isEmpty((CharSequence) keyword)) {
			// setText also notifies mTextWatchListener, which was attached in initViews, before
			// the explicit web search below.
			keyWordText.setText(keyword);
			webTab.performSearch(keyWordText.getText());
		}
		
        webTab.getHotwordCloudBox().getTitleView().setTextColor(Color.WHITE);
        webTab.getHotwordCloudBox().getTitleView().setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_blue_selector));
    }

    /**
     * 刷新textView右边的图标
     */
    final void refreshButtons() {
        if (StringUtils.isEmpty((CharSequence) keyWordText.getText().toString())) {
            clearTextButton.setVisibility(View.INVISIBLE);
            if (speechAvailable)
                voiceInputButton.setVisibility(View.VISIBLE);
            else
                voiceInputButton.setVisibility(View.INVISIBLE);

        } else {
            clearTextButton.setVisibility(View.VISIBLE);
            voiceInputButton.setVisibility(View.GONE);
        }
    }

    private ListView suggestionList;

    /**
     * Builds the suggestion popup once, guarded by listContainer being null. startVoiceSearch and
     * showSuggestions both call it, so whichever runs first creates it.
     */
    private void initListPopup() {
        if (listContainer == null) {
            listContainer = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.searchbox_voice_recognition_view,
                    null);
            // Padding is in raw pixels: 24 at the sides, 40 plus the status bar height on top, and
            // 60 plus the button bar height at the bottom.
            listContainer.setPadding(24, 40 + appContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height), 24, 60 + appContext.getResources().getDimensionPixelSize(R.dimen.button_bar_height));

            resultTextCount = (TextView) listContainer.findViewById(R.id.result_text_count);
            suggestionList = (ListView) listContainer.findViewById(R.id.suggestion_list);
            suggestionList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
            // The popup is full screen and focusable, and its empty BitmapDrawable background lets
            // Back and outside touches dismiss it.
            listPopup = new PopupWindow(listContainer, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
            listPopup.setBackgroundDrawable(new BitmapDrawable(appContext.getResources()));
            ImageView close = ((ImageView) listContainer.findViewById(R.id.search_icon));
            close.setOnClickListener(new SearchHistoryDismissListener(this));
            TextView clear = ((TextView) listContainer.findViewById(R.id.button_func2));
            clear.setOnClickListener(new SearchHistoryClearListener(this));
        }
    }

    /**
     * 变换界面
     */
    final void refreshPopupLayout() {
        if (null != switchWorkspace && null != tabBar) {
            Handler h = switchWorkspace.getHandler();
            if (null != h) {
                h.postDelayed(new SearchRefreshTask(this), 200);
            }
        }
    }

    public String getSearchText() {
        return keyWordText.getText().toString();
    }

    /**
     * suggestions must not be null, since its size is read for the result count, for example "3"
     * when the recognizer returns three phrases. The list is then shown centred over the search
     * layout.
     */
    public void showSuggestions(List suggestions) {
        if (listPopup == null) {
            initListPopup();
        }
        String resultText = appContext.getString(R.string.searchbox_subtitle_result_stat, suggestions.size());
        resultTextCount.setText(resultText);

        suggestionList.setAdapter(new ArrayAdapter<String>(appContext, R.layout.searchbox_voice_recognition_result_item, suggestions));

        listPopup.showAtLocation((View) findViewById(R.id.search_layout), Gravity.CENTER, 0, 0);
    }

    /**
     * Request code that onActivityResult matches to recognize a voice result.
     */
    private static final int REQUEST_CODE_VOICE = 20130603;

    /**
     * The popup is prepared first. The recognizer starts only when isNetworkAvailable passes, and
     * a missing recognizer activity shows a toast instead of crashing.
     */
    public void startVoiceSearch() {
        initListPopup();
        if (isNetworkAvailable()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, appContext.getResources().getString(R.string.searchbox_title_voice));
            try {
                startActivityForResult(intent, REQUEST_CODE_VOICE);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(appContext, appContext.getString(R.string.searchbox_speech_reco_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true when connected. Otherwise it shows a toast and returns false, so callers need
     * not report the error.
     */
    public boolean isNetworkAvailable() {
        if (!TelephoneUtil.isNetworkAvailable(appContext)) {
            String networkError = appContext.getString(R.string.searchbox_network_not_available);
            Toast.makeText(appContext, networkError, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with the voice request code and non-null data reaches
        // showSuggestions.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VOICE :
                    if (data != null) {
                        showSuggestions(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
                    }
                    break;
                default :
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm button searches on the current page: web gets the Editable and then toggles
        // the soft keyboard, local and app get plain strings. The clear button's setText("") fires
        // the text watcher like any other edit.
        if (keyWordConfirm == v) {
            // 网页搜索页，模拟回车action
            if (switchWorkspace.getCurrentPage() == webStateIndex) {
                webTab.performSearch(keyWordText.getText());
                keyWordConfirm.setFocusable(true);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else if (switchWorkspace.getCurrentPage() == localStateIndex) {
            	localTab.doSearch(keyWordText.getText().toString());
            } else if (switchWorkspace.getCurrentPage() == appStateIndex) {
            	appTab.performSearch(keyWordText.getText().toString());
            }
        } else if (clearTextButton == v) {
            keyWordText.setText("");
        } else if (voiceInputButton == v) {
            startVoiceSearch();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations trigger the same delayed refresh, and any other orientation value does
        // nothing.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE :
                refreshPopupLayout();
                break;
            case Configuration.ORIENTATION_PORTRAIT :
                refreshPopupLayout();
                break;
        }
    }
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Any exception from unregistering is swallowed so destruction continues.
    	try {
			unregisterReceiver(connectChangeReceiver);
		} catch (Exception e) {
		}
	}


	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the app or web page when one of them is current. If that page
        // consumes it, true is returned. Otherwise the default handling runs, and the local page
        // is never consulted.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK :
                if (switchWorkspace.getCurrentPage() == appStateIndex && appTab != null) {
                    if (!appTab.onKeyDown(keyCode, event))
                        return super.onKeyDown(keyCode, event);
                    else
                        return true;
                } else if (switchWorkspace.getCurrentPage() == webStateIndex && webTab != null) {
                    if (!webTab.onKeyDown(keyCode, event))
                        return super.onKeyDown(keyCode, event);
                    else
                        return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
