/*
 * Online font list page: it builds a paged list request, parses the JSON reply into font records,
 * and reconciles each record's download state with installed fonts, the font content provider and
 * the shared download task manager. init() inflates the layout, creates the empty, loading and
 * load-failed hint views, and posts message -300. Later outcomes are posted to FontNetViewHandler
 * as codes 0, -200 and -300 rather than touching views directly. Paging is driven from
 * onScrollStateChanged, which hands a load to FontNetLoadThread when the last row is visible, no
 * load is running and the server has not flagged the last page. Parsed records go into
 * pendingList, while the adapter, refreshList and item clicks use fontList.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.activity.FontNetInfoActivity;
import com.nd.hilauncherdev.myphone.font.adapter.NetFontAdapter;
import com.nd.hilauncherdev.myphone.font.db.FontContract;
import com.nd.hilauncherdev.myphone.font.helper.FontPaths;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.loader.FontDownloadThread;
import com.nd.hilauncherdev.myphone.font.loader.FontImageLoader;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;
import com.nd.hilauncherdev.myphone.util.download.DownloadProgressListener;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现页面（ListView 实现无限加载）
 */
public class FontNetView extends FrameLayout implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    Context context;
    NetFontAdapter adapter;
    /**
     * Raw list of FontRecord objects, shared by reference with the adapter; refreshList rewrites
     * each record's state in place.
     */
    ArrayList fontList;
    public ListView listView;
    /**
     * Sent as the pi query parameter by buildPageUrl, starting at 1.
     */
    int pageIndex = 1;
    /**
     * Taken from the atLastPage flag of each parsed reply; once true, scrolling no longer starts
     * loads.
     */
    private boolean isLastPage = false;
    /**
     * Starts true, so scroll events cannot start a load before the first result; startLoadMore
     * sets it again before each load.
     */
    public boolean loading = true;
    View emptyView, loadingView, loadFailedView;
    private Button retryButton;
    /**
     * Shared download registry keyed by resource id as a string, used to tell whether a download
     * is already registered.
     */
    private TaskManager taskManager = TaskManager.getInstance();
    private String url;
    /**
     * Receives every record built by parseFontList; nothing in this class moves them into
     * fontList.
     */
    ArrayList pendingList;
    /**
     * Status codes are posted here, so view changes run on the thread that created this view.
     */
    Handler handler = new FontNetViewHandler(this);
    public FontNetView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    // 下载队列中已有该任务时沿用当前状态
    private boolean resumeTask(FontRecord font) {
        // Returns true only when a task is registered for this resource id; the record's state is
        // left as it is.
        if (taskManager.get(font.getResId() + "") != null) {
            font.setState(font.getState());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Copies the stored row for this resource id into the record. If no download task is
     * registered for it, the method starts a new download and updates the row. It returns false
     * for resId -1 or when no row matches. Once a row exists it returns true, even if the id check
     * below fails.
     */
    private boolean syncFromDatabase(FontRecord fontRecord) {
        long resId = fontRecord.getResId();
        if (resId == -1) {
            return false;
        }
        // The clause is built from a numeric id, so only digits reach the query.
        String where = "fontid = " + String.valueOf(resId);

        Cursor cursor = context.getContentResolver().query(
                FontContract.CONTENT_URI,
                new String[]{FontContract.FontColumn.ID, "fontid", "fileName", "author",
                        "state", "size", "path", "totalLength",
                        "downloadPath", "isFinished"}, where, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        // Only the first matching row is used.
        cursor.moveToNext();
        Log.e("FontNetView", String.valueOf(cursor.getInt(1)));
        if (fontRecord.getResId() == cursor.getInt(1)) {
            Log.e("FontNetView", cursor.getInt(1) + ";total = " + cursor.getLong(7) + ",size = " + cursor.getLong(9));
            FontRecord font = fontRecord;
            // Indexes follow the projection above: 0 id, 1 fontid, 2 fileName, 3 author, 4 state,
            // 5 size, 7 totalLength, 8 downloadPath, 9 isFinished; path (6) is not read.
            font.setLastModified(cursor.getInt(0));
            font.setResId(cursor.getInt(1));
            font.setResName(cursor.getString(2));
            font.setAuthor(cursor.getString(3));
            font.setState(cursor.getInt(4));
            font.setSize(cursor.getString(5));
            font.setTotalLength(cursor.getLong(7));
            font.setDownloadPath(cursor.getString(8));
            font.setOrder(cursor.getInt(9));
            //继续下载正在下载的任务
            if (taskManager.get(cursor.getInt(1) + "") == null) {
                // The row exists but no task is registered: a thread is started, registered under
                // the resource id so later lookups find it, and the row gets the new state with
                // isFinished 0.
                font.setState(1);
                FontDownloadThread fontDownloadThread = new FontDownloadThread(font);
                //正在下载
                fontDownloadThread.setListener(new DownloadProgressListener(font, fontDownloadThread));
                fontDownloadThread.setPaused(false);
                ThreadUtils.execute(fontDownloadThread);
                taskManager.put(font.getResId() + "", fontDownloadThread);
                ContentValues contentValues = new ContentValues();
                contentValues.put("state", font.getState());
                contentValues.put("isFinished", 0);
                // The row URI uses the column-0 value that was stored above through
                // setLastModified.
                Uri itemUri = Uri.withAppendedPath(FontContract.CONTENT_URI, font.getLastModified() + "");
                context.getContentResolver().update(itemUri, contentValues, null, null);
            }
            // Current progress is the size of <resName>.zip.temp in the download directory;
            // File.length() returns 0 when the file is missing.
            String tempName = font.getResName() + ".zip.temp";
            String zipfile = FileUtil.toDirPath(FontPaths.downloadDir) + "/";
            File dStart = new File(zipfile + tempName);
            long start = dStart.length();
            font.setCurrentLength(start);
        }
        cursor.close();
        return true;
    }

    /**
     * Recomputes each record's state in this order of precedence: installed font (7), then
     * preferred font (4), then a stored row or registered task, then count 1 (6), otherwise 0. For
     * example, a record with no row, no task and count 1 ends as state 6. Afterwards code 0 is
     * posted.
     */
    private void refreshList() {
        // Without network only code -200 is posted and no state changes.
        if (!TelephoneUtil.isNetworkAvailable(context)) {
            showNetworkError();
            return;
        }
        // A null or empty list returns without posting anything.
        if (fontList == null || fontList.size() == 0) {
            return;
        }
        ArrayList tempList = fontList;
        for (FontRecord fontRecord : (ArrayList<FontRecord>) tempList) {
            if (FontUtils.containsFont(fontRecord)) {
                fontRecord.setState(7);
                continue;
            }
            if (FontUtils.isPreferredFont(fontRecord)) {
                fontRecord.setState(4);
                continue;
            }
            // resumeTask is consulted only when the database has no row for the record.
            if ((!syncFromDatabase(fontRecord))
                    && (!resumeTask(fontRecord))) {
                if (fontRecord.getCount() == 1) {
                    fontRecord.setState(6);
                    continue;
                }
                fontRecord.setState(0);
            }
        }
        fontList = tempList;
        if (fontList.size() > 0) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(-300);
        }
    }

    private void showNetworkError() {
        handler.sendEmptyMessage(-200);
    }

    /**
     * Performs a synchronous HTTP request with no parameters. It returns the parsed body only when
     * its Code field is 0; an empty body, a non-zero code or any parse error gives null.
     */
    JSONObject requestJson(String strUrl) {
        String result = new HttpRequest2(strUrl, "UTF-8").getResponse(new HashMap());
        try {
            if (!StringUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("Code");
                if (code == 0) {
                    return json;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The base URL holds the fixed list parameters plus FontUtils query parameters but no page
     * index; buildPageUrl appends that per request.
     */
    public void init() {
        url = "http://fonts.example/font.ashx/list?mt=4&iv=4&themetype=40000&rt=24&pid=6&ps=32"
                + FontUtils.buildQueryParams();
        fontList = new ArrayList();
        pendingList = new ArrayList();
        RelativeLayout parent = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.font_view_net_detail, null);
        RelativeLayout rLayout = (RelativeLayout) parent
                .findViewById(R.id.loading_layout);
        // 创建三个提示视图
        emptyView = ViewFactory.createView(context, rLayout, 4);
        loadingView = ViewFactory.createView(context, rLayout, 1);
        loadFailedView = ViewFactory.createView(context, rLayout, 3);
        // The failed view carries its retry button as its tag; the retry listener receives this
        // view.
        retryButton = (Button) loadFailedView.getTag();
        retryButton.setOnClickListener(new FontNetRetryClickListener(this));

        // The adapter keeps this same fontList instance, so in-place state changes appear after
        // notifyDataSetChanged.
        adapter = new NetFontAdapter(fontList, context);
        listView = (ListView) parent.findViewById(R.id.ring_list);
        listView.setAdapter(adapter);

        this.addView(parent);
        // Posted once at startup, before any data has been fetched.
        handler.sendEmptyMessage(-300);
    }

    /**
     * An empty or null URL leaves the TextView untouched. When the loader returns no drawable, the
     * background is cleared and the view's tag is shown as text, so the tag must be set.
     */
    public void loadPreview(final TextView imageView, String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        Drawable d = FontImageLoader.getInstance().loadDrawable(
                context, url, new FontDrawableLoadCallback(this, imageView));
        if (d == null) {
            imageView.setBackgroundDrawable(null);
            imageView.setText(imageView.getTag().toString());
        } else {
            imageView.setText("");
            imageView.setBackgroundDrawable(d);
        }
        imageView.invalidate();
    }

    /**
     * 解析json字符串
     */
    boolean parseFontList(JSONObject result) {
        // Expects Result to hold atLastPage, items, imgPrefix and downloadUrl. Image fields are
        // imgPrefix plus the item value (e.g. "a/" and "p.png" give "a/p.png"), and downloadPath
        // is downloadUrl plus para. Any missing key or type error returns false, but records
        // parsed before the failure stay in pendingList.
        try {
            JSONObject resultInfo = result.getJSONObject("Result");
            isLastPage = resultInfo.getBoolean("atLastPage");
            JSONArray items = resultInfo.getJSONArray("items");
            String imgPrefix = resultInfo.getString("imgPrefix");
            String downloadUrl = resultInfo.getString("downloadUrl");
            for (int i = 0; i < items.length(); i++) {
                FontRecord record = new FontRecord();

                JSONObject jsonObject = items.getJSONObject(i);
                record.setResId(jsonObject.getInt("resId"));
                record.setResName(jsonObject.getString("resName"));
                record.setName(imgPrefix
                        + jsonObject.getString("previewUrl"));
                record.setFontDir(imgPrefix
                        + jsonObject.getString("postersUrl"));
                record.setPath(imgPrefix
                        + jsonObject.getString("fontNameUrl"));
                record.setTitle(jsonObject.getString("desc"));
                record.setFileName(jsonObject.getString("price"));
                record.setCount(jsonObject.getInt("free"));
                // resId is read twice: once as the int id and once as the string font id.
                record.setFontId(jsonObject.getString("resId"));
                record.setAuthor(jsonObject.getString("author"));
                record.setDownloadPath(downloadUrl + jsonObject.getString("para"));
                record.setSize(jsonObject.getString("size"));

                // Records that are not the preferred font and have free other than 1 keep
                // FontRecord's default state.
                if (FontUtils.isPreferredFont(record)) {
                    record.setState(4);
                } else if (jsonObject.getInt("free") == 1) {
                    record.setState(6);
                }
                pendingList.add(record);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Without network it posts -200 and returns false; otherwise it fetches the page at the
     * current pageIndex and returns whether it parsed.
     */
    public boolean loadNextPage() {
        if (!TelephoneUtil.isNetworkAvailable(context)) {
            showNetworkError();
            return false;
        }
        return fetchPageData();
    }

    /**
     * loading is set before the thread starts, so a second scroll event sees it true and does not
     * start another load.
     */
    public synchronized void startLoadMore() {
        loading = true;
        FontNetLoadThread t = new FontNetLoadThread(this);
        ThreadUtils.execute(t);
    }

    public void reloadList() {
        refreshList();
    }

    /**
     * For example, pageIndex 2 gives url + "&pi=2".
     */
    String buildPageUrl() {
        return url + "&pi=" + pageIndex;
    }

    /**
     * A null reply from requestJson returns false without touching pendingList.
     */
    boolean fetchPageData() {
        String strUrl = buildPageUrl();
        Log.i("FontNetView", "" + strUrl);
        if (!StringUtils.isEmpty(strUrl)) {
            JSONObject json = requestJson(strUrl);
            if (json != null) {
                return parseFontList(json);
            }
        }
        return false;
    }

    /**
     * The intent carries no extras: the whole fontList and the clicked position are left in the
     * FontStateHolder singleton instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FontStateHolder stateHolder = FontStateHolder.getInstance();
        stateHolder.setPageItems(fontList);
        stateHolder.setIndex(position);
        Intent intent = new Intent(context, FontNetInfoActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }


    /**
     * When scrolling stops, child i is mapped to fontList index firstVisiblePosition + i; for
     * example, first visible 10 with 6 children covers indexes 10 to 15. The load check below runs
     * on every state change, not only idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                int firstVisiablePosition = view.getFirstVisiblePosition();
                int childCount = view.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = view.getChildAt(i);
                    TextView imageView = (TextView) childView
                            .findViewById(R.id.title);
                    String imgUrl = ((FontRecord) fontList
                            .get(firstVisiablePosition + i)).getPath();
                    //开始加载图片
                    loadPreview(imageView, imgUrl);
                }
                adapter.notifyDataSetChanged();
                break;
        }

        if (!loading && !isLastPage && ((view.getLastVisiblePosition() == this.fontList.size() - 1))) {
            startLoadMore();
        }
    }
}
