/*
 * Runs one request through DownloadManager and routes the engine's events back to the caller.
 * start stores the arguments, registerListeners builds a CallbackList of five listeners bound to
 * this task, and startDownload issues the request and keeps its id for the listeners to compare
 * against. A response leads to notifyResult, which dispatches code 0; failures dispatch -2.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.SessionBase;

/**
 * 下载。<br>
 */
public class DownloadTask {
	/** 日志-TAG */
	private final String logTag = "ND2DownApp";

	/** 错误码 */
	private final short errorCode = -2099;

	/**
	 * Set from DownloadManager's return value; the listeners ignore events for any other id.
	 */
	int requestId;

	private Context context;

	SessionBase callback;

	ProgressListener resultListener;

	private CallbackList listener;

	int requestType;

	public DownloadTask() {
		url = null;
		params = null;

		// Stays -1 until start supplies a type.
		requestType = -1;
	}

	private String url;
	private String params;

	/** 注册线程监听器。 */
	private void registerListeners() {
		listener = new CallbackList();

		listener.add(new DownloadCompleteListener(this));
		listener.add(new DownloadStatusListener(this));
		listener.add(new DownloadFailListener(this));
		listener.add(new DownloadProgressListener2(this));
		listener.add(new DownloadSpeedListener(this));
	}

	final void notifyResult(int id) {

		unregisterListeners();

		if(callback != null) {
			// The result sent with code 0 is whatever getErrorMessage returns for this request id.
			callback.dispatch(0, DownloadManager.getInstance().getErrorMessage(requestId));
		}
	}

	/** 取消注册线程监听器。 */
	private void unregisterListeners() {
		try {
			DownloadManager.getInstance().setListener(requestId, listener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 开始请求数据。<br>
	 * 
	 * @return 请求ID
	 */
	private int startDownload() {

		new RawData();
		requestId = DownloadManager.getInstance().request(url, params, false,
				null, listener, context);

		return requestId;
	}

	public int start(int requestType, String url, String params,
			Context context, SessionBase callback, ProgressListener listener) {
		this.requestType = requestType;
		this.url = url;
		this.params = params;
		this.context = context;
		this.callback = callback;
		this.resultListener = listener;

		// Must run before startDownload, because the request hands listener to the engine.
		registerListeners();

		Log.d(logTag, "begin request data!");
		return this.startDownload();
	}
}
