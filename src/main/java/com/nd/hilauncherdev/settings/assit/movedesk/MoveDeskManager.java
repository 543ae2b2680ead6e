/*
 * Entry point of the move wizard. Each step shows a progress dialog the user cannot dismiss, then
 * starts background work that reports back to handler with the codes declared below. loadItems
 * gathers the candidate apps. moveItem, moveDesktop and moveDesktopWithBackup have the data source
 * initialize, set the target screen and clear. listener receives the matching onItemsLoaded,
 * onLayoutLoaded, onCellsLoaded and onMoveFinished calls.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载和移动桌面图标的入口类
 *
 */
public class MoveDeskManager {
    /**
     *  第一步数据装载结束
     */
    private final int MSG_ITEMS_LOADED = 10000;
    /**
     * 第二步数据装载结束
     */
    private final int MSG_DESKTOP_MOVED = 10001;
    /**
     * 第三步数据装载结束，图标迁移任务完毕
     */
    private final int MSG_SCREEN_MOVED = 10002;
    /**
     * 第四步，备份和数据移动完毕
     */
    private final int MSG_MOVE_WITH_BACKUP_DONE = 10003;
    /**
     * 图标加载错误
     */
    private final int MSG_ERROR = -10000;
    /**
     * 是否已经开始在加载中，用于防止多次调用加载方法。
     */
    private boolean loading = false;
	/**
	 * Each step replaces this dialog and the handler dismisses the field, so if steps overlap only
	 * the latest dialog is closed.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Filled by LoadItemsRunnable on a worker thread and read on the UI thread after message
	 * 10000.
	 */
	List items = new ArrayList();
	
	Handler handler = new MoveDeskHandler(this);
	
	Context context;
	
	MoveDeskDataSource callback;
	
	MoveDeskListener listener;
	
	int targetScreen;
	
	private AsyncTask moveTask;
	
	public MoveDeskManager(Context context, MoveDeskDataSource callback){
		this.context = context;
		// Starts at the configured default screen until setTargetScreen picks another one.
		this.targetScreen = ConfigPreferences.getInstance().getDefaultScreen(2);
		this.callback = callback;
	}
	
	private void startLoading(){
		// The flag is never cleared, so only the first call on a manager loads items.
		if (!loading) {
			loading = true;
			progressDialog = new ProgressDialog(context);
	        progressDialog.setMessage(context.getResources().getString(R.string.moveteskitem_preview_loading));
	        progressDialog.setCancelable(false);
	        progressDialog.setCanceledOnTouchOutside(false);
	        progressDialog.show();
	        
	        if(items == null){
	        	items = new ArrayList();
	        }else{
	        	items.clear();
	        }
	        
			ThreadUtils.runInBackground(new LoadItemsRunnable(this));
		}
	}
	
	public void loadItems(){
		startLoading();
	}
	
	public void setTargetScreen(int index){
		this.targetScreen = index;
	}
	
	public void moveItem(LauncherConfig info){
		progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.moveteskitem_preview_loading1));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        if(callback != null){
        	// The data source learns which app is being moved before the task calls its
        	// initialize.
        	callback.setListener(info);
        }
        moveTask = new MoveDesktopTask(this).execute(new Void[0]);
	}
	
	public void setCallback(MoveDeskDataSource callback){
		this.callback = callback;
	}
	
	public void setListener(MoveDeskListener listener){
		this.listener = listener;
	}
	
	/**
	 * 按需备份数据之后再执行清除。
	 * @param isChecked 是否先备份数据
	 */
	public void moveDesktopWithBackup(final boolean isChecked) {
		progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.moveteskitem_clear_data_backup));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The runnable only posts messages, so all UI work stays on the handler's thread.
        new Thread(new BackupMoveRunnable(this,isChecked)).start();
	}
	
	public void moveDesktop(){
		 progressDialog = new ProgressDialog(context);
	     progressDialog.setCancelable(false);
	     progressDialog.setCanceledOnTouchOutside(false);
	     progressDialog.setMessage(context.getString(R.string.moveteskitem_preview_loading2));
	     progressDialog.show();
	     
	    // Same pattern: the worker only reports through the handler, which then calls
	    // onCellsLoaded.
	    new Thread(new MoveDesktopRunnable(this)).start();
	}
	
	public void notifyCallbackFinished(){
		if(callback != null){
			// Called by the handler after an error or a finished clear, and by the next button
			// before it switches apps.
			callback.apply();
		}
	}
	
	public List getItems() {
		return items;
	}
}
