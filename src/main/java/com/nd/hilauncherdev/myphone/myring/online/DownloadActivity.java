/*
 * Lists the ring downloads whose isFinished is 0, loaded from the ring provider into downloadItems
 * and shown through DownloadListAdapter. Refreshing is timer driven. onResume hands a send-message
 * task to ThreadUtils with a delay of 4. Scrolling then pauses or reposts refreshTask on
 * uiHandler. A long press records the row in selectedTask and opens a managed dialog whose two
 * choices go to DownloadDialogClickListener. Bulk work runs off the UI thread through
 * ThreadUtils.execute, using helper tasks that each hold this activity.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.myphone.util.download.DownloadState;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends HiActivity implements
        AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {
    
    /** 列表上下文管理菜单 */
    private final static int MENU = 0;
    
    /** 头部 */
    private HeaderView headerView;
    
    /**
     * Created in initViews, so onPause and scroll callbacks rely on onCreate having run first.
     */
    Handler uiHandler;
    
    /**
     * Holds DownloadState objects. The adapter keeps this same instance, so loadDownloadList
     * refills it in place instead of replacing it.
     */
    List downloadItems = null;
    private ListView downloadListView = null;
    
    Uri ringUri = RingConstants.RINGS_URI;
    DownloadListAdapter adapter;
    
    /**
     * Both objects take this activity at field initialisation, before onCreate runs.
     */
    Runnable refreshTask = new DownloadRefreshRunnable(this);
    Handler messageHandler = new DownloadHandler(this);
    
    /**
     * Set on each long press before the dialog is shown; otherwise it keeps the previous pick.
     */
    DownloadState selectedTask;
    
    TaskManager downloadManager = TaskManager.getInstance();
    private String[] menuItems;
    
    /**
     * Must run after setContentView, because every findViewById here looks in that layout.
     */
    private void initViews() {
        this.headerView = (HeaderView) this.findViewById(R.id.headerView);
        this.headerView.setTitle(this.getString(R.string.myphone_download_mgr));
        this.headerView.setBackClickListener(new DownloadCloseListener(this));
        this.headerView.setMenuVisibility(View.INVISIBLE);
        uiHandler = new Handler();
        
        downloadListView = (ListView) findViewById(R.id.downloadList);
        downloadListView.setOnItemLongClickListener(this);
        downloadListView.setOnScrollListener(this);
        
        downloadItems = new ArrayList();
        
        // The adapter receives the list created just above; later changes to downloadItems show up
        // only through this shared reference.
        adapter = new DownloadListAdapter(downloadItems, this);
        
        downloadListView.setAdapter(adapter);
        
        setupListeners();
    }
    
    final void scheduleRefresh(final int delaySeconds) {
        ThreadUtils.execute(new DownloadSendMessageTask(this, delaySeconds));
    }
    
    private void setupListeners() {
    }
    
    /**
     * Rebuilds downloadItems from rows with isFinished = 0, wrapping each row in a RingItem inside
     * a new DownloadState. The adapter is not told of the change here.
     */
    final void loadDownloadList() {
        Cursor cursor = this.getContentResolver().query(RingConstants.RINGS_URI,
                new String[] {
                        "songid", "fileName",
                        "singer", "duration",
                        "size", "path",
                        "currentLength", "totalLength",
                        "downloadPath", "isFinished",
                        "_id"
                }
                ,"isFinished = 0" , null, null);
        
        downloadItems.clear();
        int cursorRowCount = cursor.getCount();
        // getCount bounds the loop, so moveToNext visits every row exactly once.
        for (int i = 0; i < cursorRowCount; i++) {
            cursor.moveToNext();
            DownloadState task = new DownloadState();
            RingItem ring = new RingItem();
            // Indices follow the projection order: 0 songid, 1 fileName, 2 singer, 3 duration, 4
            // size, 5 path, 6 currentLength, 7 totalLength, 8 downloadPath, 9 isFinished, 10 _id.
            // Reordering the projection means changing these indices too.
            ring.setSongId(cursor.getInt(0));
            ring.setFileName(RingUtils.decodeName(cursor.getString(1)));
            ring.setDuration(cursor.getInt(3));
            ring.setSinger(cursor.getString(2));
            ring.setSize(cursor.getString(4));
            ring.setPath(cursor.getString(5));
            ring.setCurrentLength(cursor.getLong(6));
            ring.setTotalLength(cursor.getLong(7));
            ring.setDownloadPath(cursor.getString(8));
            ring.setFinished(cursor.getInt(9));
            ring.setId(cursor.getInt(10));
            
            task.setRing(ring);
            downloadItems.add(task);
        }
        cursor.close();
    }
    
    
    /**
     * Only queues a DownloadDeleteTask on ThreadUtils and returns at once.
     */
    final void startAllDownloads() {
        ThreadUtils.execute(new DownloadDeleteTask(this));
    }
    
    /**
     * Only queues a DownloadClearUnfinishedTask on ThreadUtils and returns at once.
     */
    final void cancelAllDownloads() {
        ThreadUtils.execute(new DownloadClearUnfinishedTask(this));
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("DownloadActivity", "-------------onCreate start");
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        setContentView(R.layout.myphone_download_main);
        // Built before any dialog can open, because onCreateDialog reads menuItems.
        menuItems = new String[]{
                this.getString(R.string.myphone_delete),
                this.getString(R.string.myphone_delete_all)};
        initViews();
    }
    
    /**
     * Activity-managed dialogs are created once per id and then reused, so every long press shows
     * this same two-item menu.
     */
    protected Dialog onCreateDialog(int id) {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.myphone_oper)
                .setItems(menuItems,
                        new DownloadDialogClickListener(this))
                .create();
    }
    
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        selectedTask = (DownloadState) downloadItems.get(position);
        showDialog(MENU);
        // Returning false tells the ListView the long press was not consumed.
        return false;
    }
    
    protected void onPause() {
        super.onPause();
        // Drops any refreshTask still queued on uiHandler so no refresh fires while paused.
        uiHandler.removeCallbacks(refreshTask);
    }
    
    protected void onResume() {
        super.onResume();
        scheduleRefresh(4);
    }
    
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Refresh is posted one second after scrolling stops and cancelled while the list moves,
        // so rows are not rebuilt mid-scroll.
        if (scrollState == SCROLL_STATE_IDLE) {
            uiHandler.postDelayed(refreshTask, 1000);
        } else {
            uiHandler.removeCallbacks(refreshTask);
        }
    }
    
    protected void onStop() {
        super.onStop();
    }
    
    
}
