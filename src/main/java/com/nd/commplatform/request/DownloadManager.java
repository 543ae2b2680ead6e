package com.nd.commplatform.request;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 数据连接下载的管理类。<br>
 */
public class DownloadManager {
	/** 内部实例类 */
	private static DownloadManager instance = null;

	/** 任务管理 */
	private static DownloadEngine engine;

	/**
	 * 构造下载管理类实例。<br>
	 */
	private DownloadManager() {
		// The constructor builds a new static engine, shared by all instances.
		engine = new DownloadEngine();
	}

	/**
	 * 获取下载管理类实例。<br>
	 * 
	 * @return DownloadManager
	 */
	public static DownloadManager getInstance() {
		// This is lazy and not synchronized, so two threads racing here can each build a manager
		// and engine.
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * 数据下载。<br>
	 * 
	 * @param url
	 *            发送命令
	 * @param sender
	 *            返回接收器
	 * @param param
	 *            请求参数
	 * @param callBack
	 *            回调
	 * @return 请求ID
	 */
	public int request(String url, RawData sender, HashMap param,
			CallbackList callBack, Context _context) {
		// Every overload passes straight through to the single engine.
		return engine.request(url, sender, param, callBack, _context);
	}

	/**
	 * 数据发送。<br>
	 * 
	 * @param url
	 *            发送命令
	 * @param postData
	 *            发送数据
	 * @param receiver
	 *            返回接收器
	 * @param param
	 *            请求参数
	 * @param callBack
	 *            回调
	 * @return 请求ID
	 */
	public int request(String url, byte[] postData, RawData receiver,
			HashMap param, CallbackList callBack, Context _context) {
		return engine.request(url, postData, receiver, param, callBack, _context);
	}

	public int request(String url, String postData, boolean addHead,
			HashMap param, CallbackList callBack, Context _context) {
		return engine.request(url, postData, addHead, param, callBack, _context);
	}

	/**
	 * 获取错误信息。<br>
	 * 
	 * @return 错误信息。
	 */
	public String getErrorMessage(int requestId) {
		return engine.getErrorMessage(requestId);
	}

	/**
	 * 设置请求的线程监听器。<br>
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setListener(int requestId, CallbackList listener) {
		engine.setListener(requestId, listener);
	}

	/**
	 * 设置调试模式，网页输出。<br>
	 * 
	 * @param debug
	 *            设置显示网页
	 */
	public void setDebug(boolean debug) {
		engine.setDebug(debug);
	}

	/**
	 * 获取网络请求连接。<br>
	 * 
	 * @return 连接请求
	 */
	public HttpURLConnection getConnection(int requestId) {
		return engine.getConnection(requestId);
	}
}
