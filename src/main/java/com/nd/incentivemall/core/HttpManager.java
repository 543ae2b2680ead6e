package com.nd.incentivemall.core;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 网络请求管理器
 */
public class HttpManager {
	private static HttpManager instance = null;
	private static HttpConnector client;

	private HttpManager() {
		// The connector is static but set in the constructor, so it exists only after getInstance
		// has run once.
		client = new HttpConnector();
	}

	/**
	 * return the HttpManager instance
	 * 
	 * @return HttpManager instance
	 */
	public static HttpManager getInstance() {
		// Not synchronized; concurrent first calls may each build a connector.
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public int request(String url, ResponseBody body, HashMap params,
			CallbackSet listener, Context c) {
		// The returned int is the request id used later with getConnection and setListener.
		return client.request(url, body, params, listener, c);
	}

	/**
	 * 请求服务
	 * 
	 * @param url
	 *            接口地址
	 * @param body
	 *            发送的数据
	 * @param resp
	 *            返回数据体
	 * @param roundcall
	 *            附加参数
	 * @param c
	 *            监听器
	 * @param context
	 *            上下文
	 * @return 请求结果
	 */
	public int requestWithBody(String url, byte[] body, ResponseBody resp,
			HashMap roundcall, CallbackSet c, Context context) {
		return client.requestWithBody(url, body, resp, roundcall, c, context);
	}

	/**
	 * 获取服务的请求连接
	 * 
	 * @param reqId
	 *            请求id
	 * @return 请求对应的连接
	 */
	public HttpURLConnection getConnection(int reqId) {
		return client.getConnection(reqId);
	}

	public void setListener(int reqId, CallbackSet c) {
		client.setListener(reqId, c);
	}
}
