/*
 * Singleton connectivity receiver that posts a fetch task to a dedicated loader thread when the
 * network is available and no suggestion results are held in memory. The worker thread, its
 * handler, the result handler and the task are all created once in the private constructor.
 * getInstance registers the single instance for connectivity broadcasts, using the context from
 * the first call.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.util.List;

public class HotWordProvider extends HiBroadcastReceiver{
	
	/** Hot word loader thread */
	private HotWordThread loaderThread;
	/** Hot word loader handler */
	Handler loaderHandler;
	/** Hot word loader task */
	Runnable loadTask;
	
	/** Hot word result handler */
	Handler resultHandler;
	
	private static HotWordProvider instance;
	
	private HotWordProvider(){
		initWorkers();
	}
	
	public static HotWordProvider getInstance(Context context){
		// Registration happens only when the instance is first created, so later calls ignore
		// their context argument.
		if(null == instance){
			instance = new HotWordProvider();
			//注册网络状态监听器
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(instance, intentFilter);
		}
		return instance;
	}
	
	/**
	 * 线程初始化
	 */
    private void initWorkers() {
    	//线程初始化
    	loaderThread = new HotWordThread(this, "hotwords-loader");
    	loaderThread.start();
    	// Tasks posted to this handler run on the loader thread's looper rather than the thread
    	// that delivers the broadcast.
    	loaderHandler = new Handler(loaderThread.getLooper());
    	
    	resultHandler = new HotWordHandler(this);
    	//任务初始化
    	loadTask = new HotWordFetchTask(this);
    }
    
    /**
     * 逻辑入口
     */
	public void onReceive(Context context, Intent intent) {
		if(TelephoneUtil.isNetworkAvailable(context)){
			//如果当前内存中无联想词数据则加载一次
        	List<AppInfoBuilder> searchResults = SearchRemoteData.searchResults;
        	// Null or empty results cause one post for each connectivity broadcast for as long as
        	// they stay empty.
        	if(null == searchResults || searchResults.size() == 0){
				loaderHandler.post(loadTask);
			}
		}
	}
}
