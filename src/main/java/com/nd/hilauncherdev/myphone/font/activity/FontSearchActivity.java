/*
 * Runs the font search screen in two modes. Hotword mode fetches a random page of hot keywords and
 * shows them in a word cloud; search mode fetches paged font results for the typed keyword into a
 * list. requestPage allows one load at a time through the loading flag, checks the network, sets
 * the page index for the mode and starts SearchThread on ThreadUtils. loadData builds the URL,
 * fetches the JSON and parses it for the current mode. showState then switches the visible views
 * for success, network error or an empty result. Scrolling to the last row requests the next
 * search page, and the back key in search mode returns to the hotwords.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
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

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.HotwordCloudView;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.adapter.NetFontAdapter;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.FontBase;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字体搜索和热点界面
 */
public class FontSearchActivity extends HiActivity implements OnScrollListener, OnItemClickListener {

    /**
     * Entry 0 of urls. buildUrl appends "&pi=" with the hotword page index and then commonParams.
     */
    final String hotwordUrl = "http://content.example/theme.ashx/hotkeyv2?mt=4&rt=24&pid=6&themetype=40000&ps=32";
    /**
     * The %s placeholder receives the URL-encoded keyword in buildUrl.
     */
    final String searchUrl = "http://content.example/font.ashx/list?act=514&iv=4&mt=4&key=%s";
    final int hotwordMode = 0;
    final int searchMode = 1;
    /**
     * The current mode indexes urls, pageIndexes and messageIds, so all three arrays must keep the
     * hotword-then-search order.
     */
    int mode = hotwordMode;
    private int[] messageIds = { R.string.myphone_ring_text_we_search, R.string.myphone_ring_text_search_result };
    final String[] urls = { hotwordUrl, searchUrl };
    /**
     * Page index per mode. The hotword index is randomised on a visible reload, and the search
     * index is reset to 1 when a new search starts.
     */
    int[] pageIndexes = { 1, 1 };
    private String commonParams = FontUtils.buildQueryParams();
    private final int STATE_SUCCESS = 0;
    private final int STATE_NETWORK_ERROR = 1;
    private final int STATE_EMPTY = 2;
    /**
     * Upper bound for the random hotword page, so pages run from 1 to 19.
     */
    private final int pageLimit = 19;

    private LinearLayout bottomRefreshLayout;
    private TextView refreshButton;
    private TextView messageText;
    EditText searchInput;
    ImageView cleanButton;
    private RelativeLayout hotwordLayout;
    private HotwordCloudView hotwordCloud;
    ProgressDialog progressDialog;
    String[] hotwords;
    private View networkErrorView, emptyView, loadingView;
    String keyword = "";
    /**
     * Time at which hotwords were last shown; isRecentRequest measures from this value.
     */
    private long lastRequestTime = 0;
    /**
     * The same list instance is shared with NetFontAdapter and later handed to FontStateHolder.
     * parseSearchResult clears and refills it in place, so the adapter sees new rows after
     * notifyDataSetChanged.
     */
    ArrayList results;
    /**
     * loading blocks overlapping requests in requestPage. showEmptyHint makes showState show the
     * empty-search toast.
     */
    boolean loading = false, showEmptyHint = false;
    /**
     * atLastPage holds the server's "atLastPage" flag and stops further paging. refreshFromStart
     * decides whether showState scrolls the list back to the top.
     */
    private boolean atLastPage = false, refreshFromStart = true;
    /**
     * True during a touch scroll or a fling; while it is set in search mode, the back key is
     * swallowed.
     */
    boolean scrolling = false;
    NetFontAdapter resultAdapter;
    ImageView searchButton;
    private ListView resultList;
    private TaskManager fontStateManager = TaskManager.getInstance();
    boolean hotwordsLoaded = false;
    boolean timerScheduled = false;
    /** 按过一次返回键, 两秒内再按则退出 */
    boolean exitPending = false;
    private BroadcastReceiver receiver = new UpdateMainReceiver(this);
    Handler handler = new SearchHandler(this);

    /**
     * 显示各种状态
     */
    void showState(int state) {
        // This toast is independent of the state, so it can appear alongside any of the branches
        // below.
        if (showEmptyHint) {
            FontUtils.showToast(getString(R.string.myphone_ring_text_search_isnull));
        }
        // A network error here only shows a toast and leaves the current views as they are, unlike
        // showNetworkError, which swaps in the error view.
        if (state == STATE_NETWORK_ERROR) {
            FontUtils.showToast(getString(R.string.myphone_hint_network_break));
        } else if (state == STATE_SUCCESS) {
            // States are recomputed just before the views refresh, so rows reflect local fonts and
            // download tasks as they are now.
            markFontStates();
            hideAllViews();
            messageText.setText(messageIds[mode]);
            if (mode == searchMode) {
                bottomRefreshLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                resultAdapter.notifyDataSetChanged();
                // Only a fresh search jumps to the first row; appended pages keep the user's
                // scroll position.
                if (refreshFromStart) {
                    resultList.setSelection(0);
                }
            } else {
                bottomRefreshLayout.setVisibility(View.VISIBLE);
                hotwordCloud.setVisibility(View.VISIBLE);
                hotwordCloud.setWordCount(hotwords.length);
                hotwordCloud.setWords(hotwords);
                // Stamped only when hotwords are shown, which is the time isRecentRequest compares
                // against.
                lastRequestTime = System.currentTimeMillis();
            }
        } else if (state == STATE_EMPTY) {
            hideAllViews();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求热词或搜索列表
     */
    final void requestPage(int newMode, boolean showLoading) {
        // A call made while a load is running is dropped, not queued. The flag is set before the
        // network check and is cleared right away when there is no network.
        if (!loading) {
            loading = true;
            if (TelephoneUtil.isNetworkAvailable(this)) {
                // The mode changes only when the network is available, so an offline request keeps
                // the previous mode.
                mode = newMode;
                if (mode == hotwordMode) {
                    if (showLoading) {
                        showLoadingView();
                        // Example: Math.random() returns 0.5, so 0.5 × 19 = 9.5, truncated to 9,
                        // plus 1 gives page 10.
                        pageIndexes[hotwordMode] = (int) (Math.random() * pageLimit) + 1;
                    }
                } else {
                    if (showLoading) {
                        showLoadingView();
                        pageIndexes[searchMode] = 1;
                        // A visible search is a new search, so the search starts again from page 1
                        // and the list later scrolls to the top.
                        refreshFromStart = true;
                    } else {
                        // A quiet search request, such as the next page from scrolling, shows the
                        // blocking dialog and keeps the list position.
                        progressDialog.show();
                        refreshFromStart = false;
                    }
                }
                startLoading();
            } else {
                loading = false;
                showNetworkError();
            }
        }
    }

    /**
     * 初始化
     */
    private void initialize() {
        StatisticsReporter.reportEvent(FontSearchActivity.this, 8003002, "");
        results = new ArrayList<FontRecord>();
        // The adapter wraps the results list and must exist before bindViews attaches it to the
        // ListView.
        resultAdapter = new NetFontAdapter(results, this);
        bindViews();
        bindButtons();
        // The first request uses hotword mode with the loading view, which also randomises the
        // hotword page.
        requestPage(mode, true);
    }

    private void showNetworkError() {
        hideAllViews();
        networkErrorView.setVisibility(View.VISIBLE);
        // Also closes a dialog left open by a quiet next-page request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void bindViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.myphone_hint_loading));
        // The dialog cannot be cancelled, so the back key on it is passed to ExitKeyListener.
        progressDialog.setOnKeyListener(new ExitKeyListener(this));
        messageText = (TextView) findViewById(R.id.message_tv);
        messageText.setText(messageIds[mode]);
        bottomRefreshLayout = (LinearLayout) findViewById(R.id.layout_bottom_refresh);
        hotwordLayout = (RelativeLayout) findViewById(R.id.list_hwcview_layout_main);
        hotwordCloud = (HotwordCloudView) findViewById(R.id.searchhotwordCloudView);
        searchInput = (EditText) findViewById(R.id.ring_search_input);
        searchInput.addTextChangedListener(searchWatcher);
        resultList = (ListView) findViewById(R.id.hot_ring_list);
        resultList.setAdapter(resultAdapter);
        resultList.setOnScrollListener(this);
        resultList.setOnItemClickListener(this);
        networkErrorView = ViewFactory.createErrorView(this, hotwordLayout, 4);
        emptyView = ViewFactory.createErrorView(this, hotwordLayout, 3);
        loadingView = ViewFactory.createErrorView(this, hotwordLayout, 1);
        // The empty view carries its button as its tag, and the cast requires that tag to be a
        // Button.
        Button tabToSearch = (Button) emptyView.getTag();
        tabToSearch.setOnClickListener(new TabClickListener(this));
    }

    private void bindButtons() {
        refreshButton = (TextView) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        cleanButton = (ImageView) findViewById(R.id.btn_clean_searchinput);
        cleanButton.setOnClickListener(new ClearClickListener(this));
        View headBack = findViewById(R.id.app_running_back_btn);
        headBack.setOnClickListener(new CloseClickListener(this));
        hotwordCloud.setOnWordClickListener(new SearchResultClickListener(this));
        searchButton = (ImageView) findViewById(R.id.ring_search_btn_ctv);
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    private void hideAllViews() {
        hotwordCloud.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        hideAllViews();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置字体状态
     */
    final void markFontStates() {
        // Each record gets the state of the first check that matches, in this order: already
        // contained font 7, preferred font 4, pending download task 1, count of 1 gives 6, and
        // otherwise 0.
        ArrayList neoResults = results;
        Iterator iter = neoResults.iterator();
        while (iter.hasNext()) {
            FontRecord elem = (FontRecord) (iter.next());
            if (FontUtils.containsFont((FontBase) elem)) {
                elem.setState(7);
            } else if (FontUtils.isPreferredFont(elem)) {
                elem.setState(4);
            } else if (fontStateManager.hasTask(String.valueOf(elem.getResId()))) {
                elem.setState(1);
            } else if (elem.getCount() == 1) {
                elem.setState(6);
            } else {
                elem.setState(0);
            }
        }
        results = neoResults;
    }

    /**
     * 开始加载数据
     */
    private void startLoading() {
        ThreadUtils.execute(new SearchThread(this));
    }

    private void clearResults() {
        if (results != null) {
            results.clear();
        }
    }

    /**
     * 距上次显示热词是否不足750毫秒
     */
    final boolean isRecentRequest() {
        // Example: lastRequestTime is 10000 and now is 10600, so the difference is 600, which is
        // below 750 and gives true; at 10750 it gives false.
        return System.currentTimeMillis() - lastRequestTime < 750;
    }

    /**
     * 获取网络JSONObject
     */
    JSONObject requestJson(String in) {
        // Returns the parsed object only when the response text is non-empty, parses as JSON and
        // has "Code" equal to 0. In every other case it returns null, and parse errors are
        // swallowed.
        JSONObject result = null;
        HttpRequest2 helper = new HttpRequest2(in, "UTF-8");
        String advance = helper.request(new HashMap());
        if (!StringUtils.isEmpty(advance)) {
            try {
                JSONObject json = new JSONObject(advance);
                if (json.getInt("Code") == 0) {
                    result = json;
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 注册主界面响应事件
     */
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.action.ACTION_UPDATE_MAIN_STATE");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 按键事件监听
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In hotword mode, back behaves normally. In search mode it is swallowed while loading or
        // scrolling. It also behaves normally while a state view is shown. Otherwise it clears the
        // keyword and quietly returns to the hotwords.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mode == hotwordMode) {
                return super.onKeyDown(keyCode, event);
            } else if (loading || scrolling) {
                return true;
            } else if (loadingView.isShown() || networkErrorView.isShown() || emptyView.isShown()) {
                return super.onKeyDown(keyCode, event);
            } else {
                cleanButton.setVisibility(View.INVISIBLE);
                searchInput.setText("");
                keyword = "";
                // A quiet hotword request shows no loading view and keeps the current hotword page
                // index, so the same page is fetched again.
                requestPage(hotwordMode, false);
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * JSON解析
     */
    boolean parseSearchResult(JSONObject json) {
        boolean result = false;
        // The list is cleared before parsing, so each fetched page replaces the previous rows
        // rather than adding to them.
        clearResults();
        try {
            json = json.getJSONObject("Result");
            atLastPage = json.getBoolean("atLastPage");
            JSONArray items = json.getJSONArray("items");
            String prefixurl = json.getString("imgPrefix");
            String downloadUrl = json.getString("downloadUrl");
            for (int n = 0; n < items.length(); n++) {
                FontRecord font = new FontRecord();
                JSONObject sample = items.getJSONObject(n);
                font.setResId(sample.getInt("resId"));
                font.setResName(sample.getString("resName"));
                // Image URLs are formed as imgPrefix plus each relative path, and the download
                // path as downloadUrl plus "para".
                font.setPreviewUrl(prefixurl + sample.getString("previewUrl"));
                font.setPostersUrl(prefixurl + sample.getString("postersUrl"));
                font.setFontNameUrl(prefixurl + sample.getString("fontNameUrl"));
                font.setTitle(sample.getString("desc"));
                font.setPrice(sample.getString("price"));
                // The server's "free" value is stored as the count, and markFontStates treats a
                // count of 1 as state 6.
                font.setCount(sample.getInt("free"));
                // resId is read twice: as an int for setResId and as a string for setFontId.
                font.setFontId(sample.getString("resId"));
                font.setAuthor(sample.getString("author"));
                font.setDownloadPath(downloadUrl + sample.getString("para"));
                font.setSize(sample.getString("size"));
                results.add(font);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null in search mode when the keyword is empty or cannot be encoded, and loadData
     * then skips the request. Example: keyword "a b" on page 2 gives the search URL with
     * key=a+b&pi=2, followed by commonParams.
     */
    String buildUrl() {
        String url = null;
        String prefix = urls[mode];
        if (mode == searchMode) {
            if (StringUtils.isEmpty(keyword)) {
                return url;
            }
            try {
                // The page suffix is joined to the pattern before formatting, so the encoded
                // keyword fills the pattern's only %s.
                url = String.format(prefix + "&pi=" + pageIndexes[mode], URLEncoder.encode(keyword, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return url;
            }
        } else {
            url = prefix + "&pi=" + pageIndexes[mode];
        }
        url += commonParams;
        return url;
    }

    /**
     * Returns false when "Result" or "Item" is missing, when the array is empty, or when an
     * element cannot be read. The hotwords array is replaced only when the array is non-empty.
     */
    boolean parseHotwords(JSONObject json) {
        boolean result = false;
        JSONArray datas = null;
        try {
            json = json.getJSONObject("Result");
            datas = json.getJSONArray("Item");
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
        if (datas == null || datas.length() == 0) {
            return result;
        } else {
            hotwords = new String[datas.length()];
        }
        for (int n = 0; n < datas.length(); n++) {
            try {
                hotwords[n] = (String) (datas.get(n));
            } catch (JSONException e) {
                e.printStackTrace();
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Returns true only when a URL exists, the response has Code 0 and the parser for the current
     * mode succeeds. Any exception from a parser is caught and leaves the result false.
     */
    boolean loadData() {
        boolean result = false;
        String url = buildUrl();
        if (!StringUtils.isEmpty(url)) {
            JSONObject json = requestJson(url);
            if (json != null) {
                try {
                    result = mode == hotwordMode ? parseHotwords(json) : parseSearchResult(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        setContentView(R.layout.font_activity_search);
        // The receiver for update-main is registered before initialize starts the first load.
        registerUpdateReceiver();
        initialize();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // This activity's receiver is removed first, so this update-main broadcast refreshes other
        // listeners such as FontMainActivity and not this screen.
        sendBroadcast(new Intent("com.nd.android.action.ACTION_UPDATE_MAIN_STATE"));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The detail screen is started without extras; the whole result list and the clicked index are
     * passed through FontStateHolder instead.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FontStateHolder fontStateHolder = FontStateHolder.getInstance();
        fontStateHolder.setPageItems(results);
        fontStateHolder.setIndex(position);
        Intent intent = new Intent(FontSearchActivity.this, FontNetInfoActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;
        } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            scrolling = true;
        } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            scrolling = false;
        }
        // Requests the next page only in search mode, when no load is running, the last page has
        // not been reached, and the last visible row is the last result. Example: with 20 results,
        // a last visible position of 19 triggers the request.
        if (!atLastPage && !loading && mode != hotwordMode && view.getLastVisiblePosition() == results.size() - 1) {
            requestPage(mode, false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    Timer timer = new Timer();

    TimerTask timerTask = new ExitTimerTask(this);

    /**
     * This field initializer runs when the activity is constructed, so the watcher already exists
     * when bindViews attaches it to searchInput.
     */
    private TextWatcher searchWatcher = new SearchTextWatcher(this);
}
