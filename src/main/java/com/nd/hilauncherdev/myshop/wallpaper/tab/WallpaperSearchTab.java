/*
 * Shows either a cloud of hot search words or a paged grid of wallpaper search results, switching
 * on `currentType`. `loadPage` guards against overlapping loads, sets the page number and the
 * loading UI, then starts `SearchLoadThread`. That thread calls `fetchResults` (`buildUrl`,
 * `requestJson`, then `parseHotwords` or `parseResults`) off the UI thread and sends a result code
 * to `handler`. `showResult` turns those codes into view changes. Views and URLs exist only after
 * `loadIfNeeded` has run `startInitialLoad` once, and `pageNumbers` keeps a separate page counter
 * for each mode.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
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
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.myshop.wallpaper.view.NetErrorAndSettingView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果展示
 */
public class WallpaperSearchTab extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Index 0 holds the hot-word URL and index 1 the search template. `buildUrl` reads
     * `urls[currentType]`, so the order must match `TYPE_HOTWORD` and `TYPE_SEARCH`.
     */
    private String[] urls;
    private View loadingView;
    private View errorView;
    private List downloadedFileNames;

    private RelativeLayout gridLayout;
    private View noSdCardView;
    private GridView resultGrid;
    private TextView messageView;
    private String[] hotwords;
    private TextView refreshButton;
    ImageView cleanInputButton;
    LinearLayout searchLayout;
    private View bottomLayout;
    private LinearLayout bottomRefreshLayout;
    EditText searchInput;
    private HotwordCloudView hotwordCloudView;
    View refreshButtonView;

    ProgressDialog loadingDialog;

    private NetErrorAndSettingView netErrorView;
    /**
     * A system-info query appended to every URL by `buildUrl`; it is null until `startInitialLoad`
     * runs.
     */
    private String extraParams;
    private Toast toast;
    /**
     * 0 means hot words and 1 means search. It is set by `loadPage` before the worker starts, and
     * `SearchLoadThread` may switch it to hot words.
     */
    int currentType;

    /**
     * The TYPE values double as indexes into `urls`, `pageNumbers` and `titleIds`.
     */
    final int TYPE_HOTWORD = 0;
    String keyword;
    final int TYPE_SEARCH = 1;
    /**
     * Taken from the last parsed search response; while it is true, scrolling to the end no longer
     * loads more.
     */
    private boolean atLastPage;

    private TextWatcher textWatcher;

    String cacheDir = WallpaperUtils.getLocalDir();

    WallpaperGridAdapter resultAdapter;

    Handler handler;

    private boolean initialized = false;
    private Context context;

    /**
     * These values match the message codes `SearchLoadThread` sends: 0, 1 and 2.
     */
    private final int RESULT_SUCCESS = 0;
    private final int RESULT_NETWORK_BREAK = 1;
    private final int RESULT_ERROR = 2;

    private int[] titleIds = new int[] {
            R.string.shop_online_search_we_search,
            R.string.shop_online_search_result };

    private final String baseUrl = "http://wallpaper.example/pic.ashx?act=104&mt=4&iv=5";
    /**
     * `%s` receives the URL-encoded keyword through `String.format`, and `startInitialLoad`
     * appends a resolution parameter to this template.
     */
    private String searchUrlTemplate = "http://wallpaper.example/pic/app/list.aspx?act=414&iv=5&dst=0&mt=4&keyword=%s";

    /**
     * Index 0 is the random hot-word page and index 1 is the next search page to request. The
     * search counter is reset to 1 by a new search and incremented after each successful search
     * fetch.
     */
    int[] pageNumbers = new int[] { 1, 1 };
    /**
     * `parseResults` replaces this list with a new one rather than changing it in place, and
     * `showResult` then hands the new list to the adapter.
     */
    ArrayList results = new ArrayList();
    private long lastRequestTime = 0;
    /**
     * Set by `loadPage` to reject a second load while one is running; only the no-network path in
     * `loadPage` clears it here.
     */
    boolean loading = false;
    boolean showNoResultToast = false;
    /**
     * True while the grid is being touched or flung; it blocks the clear and search buttons until
     * scrolling goes idle.
     */
    private boolean scrolling;

    /**
     * `loadPage` picks a hot-word page as `(int)(Math.random()*19)+1`, which gives 1 to 19.
     */
    private final int randomPageRange = 19; // 热词随机页数范围
    /**
     * True for a new search, so `showResult` calls `setAdapter` and the grid starts from the top.
     * False for an appended page, so `notifyDataSetChanged` keeps the scroll position.
     */
    private boolean needAdapterReset = true;
    
    /**
     * Each constructor creates the handler and text watcher; no child views exist until
     * `loadIfNeeded` runs.
     */
    public WallpaperSearchTab(Context context) {
        super(context);
        handler = new SearchResultHandler(this);
        textWatcher = new SearchTextWatcher(this);
        this.context = context;
    }

    public WallpaperSearchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new SearchResultHandler(this);
        textWatcher = new SearchTextWatcher(this);
        this.context = context;
    }

    public WallpaperSearchTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new SearchResultHandler(this);
        textWatcher = new SearchTextWatcher(this);
        this.context = context;
    }

    /**
     * Reuses a single `Toast`, so a new message replaces the one on screen instead of queuing
     * behind it.
     */
    private void showToast(int messageId) {
        if (toast == null) {
            toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(messageId);
        }
        toast.show();
    }

    /**
     * Requires `initViews` to have run, because it touches `loadingDialog` and `bottomLayout`. A
     * `needLoading` of false means append the next search page, or for hot words, reload without
     * re-randomising the page.
     */
    final void loadPage(int type, boolean needLoading) {
        if (!loading) {
            loading = true;
        } else {
            return; // 加载过程中不允许重复加载
        }

        // With no network the guard is released and the retry button is enabled again, so the user
        // can try once the connection returns.
        if (!TelephoneUtil.isNetworkAvailable(context)) {
            loading = false;
            showNetError();
            if (refreshButtonView != null) {
                refreshButtonView.setEnabled(true);
            }
            return;
        }

        currentType = type;

        if (currentType == TYPE_HOTWORD) {
            if (needLoading) {
                showLoading();
                // For example, `Math.random()` returning 0.5 gives `(int)(9.5)+1 = 10`.
                pageNumbers[TYPE_HOTWORD] = (int) (Math.random() * randomPageRange) + 1;
            }
        } else {
            if (needLoading) {
                showLoading();
                // Restarting at page 1 makes `parseResults` begin a fresh list instead of
                // appending to the old one.
                pageNumbers[TYPE_SEARCH] = 1;
                needAdapterReset = true;
            } else {
                // Appended pages show a dialog over the existing grid rather than swapping the
                // grid for the loading view.
                loadingDialog.show();
                needAdapterReset = false;
            }

            bottomLayout.setVisibility(View.GONE);
        }

        startLoadThread();
    }

    /**
     * Static entry point that forwards a result code to `showResult` on the given tab.
     */
    static void showResultAccess(WallpaperSearchTab tab, int result) {
        tab.showResult(result);
    }

    void showResult(int result) {
        // While external storage is unmounted, any result code is ignored and the no-SD view is
        // shown instead.
        if (!TelephoneUtil.isExternalStorageMounted()) {
            showNoSdCard();
            return;
        }
        if (showNoResultToast) {
            showToast(R.string.shop_online_search_wp_search_isnull);
        }
        // A network break only shows a toast, leaving the grid with the earlier pages visible.
        if (result == RESULT_NETWORK_BREAK) {
            showToast(R.string.shop_online_search_network_break);
        } else if (result == RESULT_SUCCESS) {
            hideAllViews();
            messageView.setText(titleIds[currentType]);
            // 1 is `TYPE_SEARCH`.
            if (currentType == 1) {
                bottomLayout.setVisibility(View.GONE);
                bottomRefreshLayout.setVisibility(View.GONE);
                resultGrid.setVisibility(View.VISIBLE);
                resultAdapter.wallpapers = results;
                if (needAdapterReset) {
                    resultGrid.setAdapter(resultAdapter);
                } else {
                    resultAdapter.notifyDataSetChanged();
                }
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomRefreshLayout.setVisibility(View.VISIBLE);
                hotwordCloudView.setVisibility(View.VISIBLE);
                hotwordCloudView.setHotwordCount(hotwords.length);
                hotwordCloudView.setHotwords(hotwords);
                // Records when hot words were shown; `isRequestTooFrequent` compares against this
                // time.
                lastRequestTime = System.currentTimeMillis();
            }
        } else if (result == RESULT_ERROR) {
            hideAllViews();
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once, through `loadIfNeeded`, so the resolution suffix is appended to the template only
     * once. `urls` and `extraParams` must be set before `loadPage`, because `buildUrl` reads them,
     * and `initViews` must run first because `loadPage` touches views.
     */
    private void startInitialLoad() {
        searchUrlTemplate += "&rslt=" + "480*800";
        urls = new String[] { baseUrl, searchUrlTemplate };

        extraParams = WallpaperUtils.buildSystemInfoQuery(context);

        initViews();

        int type = currentType;
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            showNetError();
        } else {
            loadPage(type, true);
        }
    }

    /**
     * Inflates the layout, creates the no-SD, error and loading views inside `gridLayout`, and
     * wires every click, scroll and text listener before adding the layout to this view.
     */
    private void initViews() {
        View view = inflate(context,
                R.layout.myshop_wallpaper_search_layout, null);
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setTitle("");
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(context.getString(R.string.shop_online_search_hint_loading));
        messageView = (TextView) view.findViewById(R.id.myshop_online_search_message);
        messageView.getPaint().setFakeBoldText(true);
        messageView.setText(titleIds[currentType]);
        bottomRefreshLayout = (LinearLayout) view.findViewById(R.id.myshop_online_search_bottom_refresh_layout);
        gridLayout = (RelativeLayout) view.findViewById(R.id.myshop_online_search_gridview_layout);
        noSdCardView = ViewFactory.createInfoView(context, gridLayout, R.string.myphone_sd_isnot_exsit_title,
                R.string.myphone_sd_isnot_exsit_text);
        netErrorView = (NetErrorAndSettingView) view.findViewById(R.id.myshop_wallpaper_neterror_layout);

        errorView = ViewFactory.createErrorView(context, gridLayout, 3);
        loadingView = ViewFactory.createErrorView(context, gridLayout, 1);

        refreshButtonView = view.findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButtonView.setOnClickListener(new RetryClickListener(this));
        // The error view keeps its button in its tag, which is why the tag can be cast to `Button`
        // here.
        final Button button = (Button) errorView.getTag();
        button.setOnClickListener(new ReloadClickListener(this));

        searchInput = (EditText) view.findViewById(R.id.myshop_online_search_input);
        searchInput.addTextChangedListener(textWatcher);
        hotwordCloudView = (HotwordCloudView) view.findViewById(R.id.myshop_online_search_hotword);
        resultGrid = (GridView) view.findViewById(R.id.myshop_online_search_grid);

        // The adapter starts out sharing `results`; `showResult` later reassigns its list after
        // each successful search.
        resultAdapter = new WallpaperGridAdapter(this, context, results);

        resultGrid.setAdapter(resultAdapter);
        resultGrid.setOnScrollListener(this);
        bottomLayout = view.findViewById(R.id.myshop_online_search_bottom_layout);
        refreshButton = (TextView) view.findViewById(R.id.myshop_online_search_refresh);
        cleanInputButton = (ImageView) view.findViewById(R.id.myshop_online_search_clean_input);
        searchLayout = (LinearLayout) view.findViewById(R.id.myshop_online_search_search_layout);

        refreshButton.setOnClickListener(this);
        cleanInputButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        hotwordCloudView.setOnHotwordClickListener(new SuggestionClickListener(this));
        resultGrid.setOnItemClickListener(new SearchItemClickListener(this));

        addView(view);
        updateColumns(this.getResources().getConfiguration());
    }

    /**
     * Leaves `messageView` and the bottom bars alone; callers set those themselves.
     */
    private void hideAllViews() {
        noSdCardView.setVisibility(View.GONE);
        hotwordCloudView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        resultGrid.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
    }

    /**
     * Also dismisses the dialog that an append load may have opened.
     */
    private void showNetError() {
        hideAllViews();
        netErrorView.setVisibility(VISIBLE);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        hideAllViews();
        loadingView.setVisibility(VISIBLE);
    }

    private void startLoadThread() {
        ThreadUtils.execute(new SearchLoadThread(this));
    }

    private void showNoSdCard() {
        hideAllViews();
        noSdCardView.setVisibility(View.VISIBLE);
    }

    /**
     * For example, with hot words shown at 10,000 ms and now at 10,500 ms, the gap is 500, which
     * is under 750, so the request is too frequent.
     */
    final boolean isRequestTooFrequent() {
        return System.currentTimeMillis() - lastRequestTime < 750;
    }

    /**
     * Returns null when the response is empty, is not valid JSON, or has a `Code` other than 0;
     * parse exceptions are swallowed.
     */
    JSONObject requestJson(String url) {
        JSONObject jsonObject = null;
        HttpRequest2 request = new HttpRequest2(url, "UTF-8");
        String jsonString = request.getResponse(new HashMap());
        if (!com.nd.hilauncherdev.kitset.util.StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject parsed = new JSONObject(jsonString);
                if (parsed.getInt("Code") == 0) {
                    jsonObject = parsed;
                }
            } catch (Exception e) {
            }
        }
        return jsonObject;
    }

    /**
     * The `initialized` flag makes the first call build the views and start loading, and makes
     * later calls do nothing.
     */
    public void loadIfNeeded() {
        if (!initialized) {
            startInitialLoad();
            initialized = true;
        }
    }

    /**
     * If the hot-word cloud is visible, it is laid out again and new hot words are requested 300
     * ms later; that request is still subject to the 750 ms throttle.
     */
    public void updateColumns(Configuration newConfig) {
        if (resultGrid != null) {
            resultGrid.setNumColumns(WallpaperUtils.getColumnCount(context));
        }
        if (hotwordCloudView != null && hotwordCloudView.getVisibility() == View.VISIBLE) {
            hotwordCloudView.requestLayout();
            handler.postDelayed(new SearchRefreshRunnable(this), 300); // 再度刷新
        }
    }

    /**
     * Returns false when `Result` is missing or empty, or when any element cannot be read, so the
     * caller reports an error.
     */
    boolean parseHotwords(JSONObject json) {
        JSONArray array = null;
        try {
            array = json.getJSONArray("Result");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (array == null || array.length() == 0) {
            return false;
        }
        hotwords = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            try {
                hotwords[i] = (String) array.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the worker thread. It returns false when no URL can be built (for example, an empty
     * keyword), when the request fails, or when parsing fails.
     */
    boolean fetchResults() {
        boolean result = false;
        try {
            String url = buildUrl();

            if (com.nd.hilauncherdev.kitset.util.StringUtils.isEmpty(url)) {
                return result;
            }

            JSONObject json = requestJson(url);
            if (json != null) {
                // 0 is `TYPE_HOTWORD`.
                result = (currentType == 0 ? parseHotwords(json) : parseResults(json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * On page 1 the parsed items fill a new list; on later pages the old items are copied first.
     * For example, 15 shown items plus a 15-item page 2 gives a list of 30. Returns false on any
     * missing field or bad URL.
     */
    boolean parseResults(JSONObject json) {
        try {
            JSONObject resultObject = json.getJSONObject("Result");
            atLastPage = resultObject.getBoolean("atLastPage");
            resultObject = json.getJSONObject("Result");
            JSONArray array = resultObject.getJSONArray("items");

            // A new list is filled off the UI thread; showResult hands it to the adapter.
            results = pageNumbers[TYPE_SEARCH] == 1 ? new ArrayList() : new ArrayList(results);

            // A snapshot of cached file names, used to skip downloading thumbnails that are
            // already on disk.
            downloadedFileNames = WallpaperUtils.listLocalWallpapers();

            int size = array == null ? 0 : array.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = array.getJSONObject(i);
                OnlineWallpaper wallpaper = new OnlineWallpaper();
                wallpaper.resId = item.getString("resId");
                wallpaper.title = item.getString("name");
                wallpaper.size = item.getString("size");

                String iconUrlStr = item.getString("icon");
                String detailUrlStr = item.getString("detailUrl");
                String imageUrlStr = item.getString("downloadUrl");
                // Items lacking an icon, detail or download URL are skipped and never added to the
                // results.
                if (iconUrlStr == null || iconUrlStr.trim().length() == 0) {
                    continue;
                }
                wallpaper.iconUrl = new URL(iconUrlStr.trim());
                if (detailUrlStr == null || detailUrlStr.trim().length() == 0) {
                    continue;
                }
                wallpaper.detailUrl = detailUrlStr;
                if (imageUrlStr == null || imageUrlStr.trim().length() == 0) {
                    continue;
                }
                wallpaper.downloadUrl = new URL(imageUrlStr);

                // The item is added before the cache check, so it is listed whether its thumbnail
                // is cached or still downloading.
                results.add(wallpaper);

                String localDir = WallpaperUtils.getLocalDir();
                // The cache file is named after the icon URL's file name.
                String name = FileUtil.getFileName(iconUrlStr, true);
                if (downloadedFileNames.contains(name)) {
                    File file = new File(localDir + "/" + name);
                    // A zero-length cached file is treated as a failed download: it is deleted and
                    // downloaded again.
                    if (file.length() != 0) {
                        wallpaper.localUri = Uri.parse(localDir + "/" + name);
                        continue;
                    } else {
                        file.delete();
                    }
                }

                // else 提交下载任务
                ThreadUtils.execute(new WallpaperDownloadTask(this, wallpaper));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * For example, keyword "sea cat" on page 2 is encoded as `sea+cat`, placed into the template,
     * and followed by `&pi=2` and then `extraParams`. Returns null for an empty keyword.
     */
    String buildUrl() {
        String url = null;
        String template = urls[currentType];// 选择基础型
        if (currentType == TYPE_SEARCH) {
            String keyword = this.keyword;
            if (com.nd.hilauncherdev.kitset.util.StringUtils.isEmpty(keyword)) {
                return url;
            }
            try {
                keyword = URLEncoder.encode(keyword, "UTF-8");
                url = String.format(template + "&pi=" + pageNumbers[TYPE_SEARCH], keyword);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return url;
            }
        } else {
            // Hot words need only the random page number and the system info.
            url = template + "&pi=" + pageNumbers[TYPE_HOTWORD];
        }
        return url + extraParams;
    }

    @Override
    public void onClick(View v) {
        // Each refresh randomises the hot-word page again, unless the last display was under 750
        // ms ago.
        if (v == refreshButton) {
            if (!isRequestTooFrequent()) {
                loadPage(TYPE_HOTWORD, true);
            }
        } else if (v == cleanInputButton) {
            if (loading || scrolling) {
                return; // 加载过程中不允许取消
            }

            cleanInputButton.setVisibility(View.INVISIBLE);
            searchInput.setText("");

            // Clearing reloads only when search results are shown. Passing false skips the loading
            // view and keeps the previous hot-word page.
            if (currentType != TYPE_HOTWORD) {
                keyword = "";
                loadPage(TYPE_HOTWORD, false);
            }
        } else if (v == searchLayout) {
            ActivityUtils.hideKeyboard(searchInput);
            keyword = searchInput.getText().toString();
            if (com.nd.hilauncherdev.kitset.util.StringUtils.isEmpty(keyword)) {
                showToast(R.string.shop_online_search_input_isnull);
                return;
            }

            if (loading || scrolling) {
                return; // 加载过程中不允许搜索
            }

            // Blocks repeated taps while this search is pending.
            searchLayout.setClickable(false);
            cleanInputButton.setVisibility(View.INVISIBLE);
            loadPage(TYPE_SEARCH, true);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumns(newConfig);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            scrolling = true;
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;
        } else if (scrollState == SCROLL_STATE_IDLE) {
            scrolling = false;
        }

        // Loads more only in search mode, when not at the last page and not already loading. For
        // example, with 30 results, `getLastVisiblePosition()` returning 29 triggers `loadPage`.
        if (!atLastPage && !loading && currentType != TYPE_HOTWORD) {
            if (view.getLastVisiblePosition() == results.size() - 1) {
                loadPage(currentType, false);
            }
        }
    }

}
