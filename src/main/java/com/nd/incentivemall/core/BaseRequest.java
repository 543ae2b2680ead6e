/*
 * Base class for mall HTTP requests. A subclass calls startRequest (signed body) or
 * startSimpleRequest (plain URL); both register success, error and failure listeners, hand the
 * call to HttpManager and keep the ResponseBody under the returned request id. On success,
 * onResponseReady takes that body, wraps it in an EncryptedPayload and passes valid data to the
 * subclass's onDataParsed. Empty or invalid data and transport errors end in notifyResult with -3
 * or -2. Only one request per instance is tracked, because each start overwrites requestId.
 */
package com.nd.incentivemall.core;

import android.content.Context;

import com.nd.incentive.CancelableCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseRequest {

	protected CancelableCallback listener;
	/**
	 * Maps a request id to the ResponseBody the HTTP layer fills; cancelRequest removes the entry.
	 */
	protected HashMap pendingRequests;
	private String url;
	private String requestData;
	private int action;
	private int encryptFlag;
	/**
	 * Package-visible so the listener classes can drop callbacks whose id is not the current one.
	 */
	int requestId;
	protected Context context;
	protected final String tag = this.getClass().getSimpleName();
	/**
	 * Last decoded payload; notifyResult reads its Result field, and it stays null for requests
	 * that never pass through the base onResponseReady.
	 */
	private EncryptedPayload response;
	private CallbackSet callbacks;

	protected BaseRequest() {
		pendingRequests = new HashMap();
	}
	
	/**
	 * Hex MD5 of the payload followed by Config.appKey, both as UTF-8; null when UTF-8 encoding or
	 * MD5 is unavailable.
	 */
	private String sign(String param) {
		String result;
		String kv;
		Md5Util md5Util = new Md5Util();
		try {
			kv = param + Config.appKey;
			result = md5Util.md5Hex(kv.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Chars in 0–255, including '?', '&' and '=', are copied as they are, so the query structure
	 * survives. Any higher char, such as a CJK character, is turned into UTF-8 bytes and
	 * percent-encoded through URLEncoder.
	 */
	private String urlEncodeNonAscii(String line) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < line.length(); ++i) {
            char char1 = line.charAt(i);
            if (char1 < 0 || char1 > 255) {
                byte[] bytes = new byte[]{};
                try {
                    bytes = Character.toString(char1).getBytes("UTF-8");
                } catch (Exception e) {
                }
                for (int j = 0; j < bytes.length; ++j) {
                    int value = bytes[j];
                    if (value < 0) {
                        value += 256;
                    }
                    bytes[j] = (byte)value;
                }
                buffer.append(URLEncoder.encode(new String(bytes)));
            } else {
                buffer.append(char1);
            }
        }
        return buffer.toString();
	}
	
	/**
	 * Builds a fresh CallbackSet per start; each listener holds this request and filters by
	 * requestId.
	 */
	private void registerCallbacks() {
		callbacks = new CallbackSet();
		callbacks.addSuccessListener(new RequestSuccessListener(this));
		callbacks.addErrorListener(new RequestErrorListener(this));
		callbacks.addFailureListener(new RequestFailureListener(this));
	}

	/**
	 * The body is sent as UTF-8, and the ResponseBody is stored before returning so
	 * onResponseReady can look it up by the id the success listener reports.
	 */
	private int sendRequest() {
		ResponseBody responseBody = new ResponseBody();
        try {
		    requestId = HttpManager.getInstance().requestWithBody(
					buildRequestUrl(), requestData.getBytes("UTF-8"), responseBody,
					null, callbacks, context);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }
		pendingRequests.put(requestId, responseBody);
		return requestId;
	}

	/**
	 * Example with action 101 and encrypt flag 0:
	 * url?AppId=…&Act=101&Platform=8&Encrypt=0&SessionId=…&Sign=…. Sign covers only requestData,
	 * which must already be set, as startRequest ensures.
	 */
	private String buildRequestUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?AppId=").append(Config.appId);
		sb.append("&Act=").append(action);
		sb.append("&Platform=").append(8);
		sb.append("&Encrypt=").append(encryptFlag);
		sb.append("&SessionId=").append(MallManager.getInstance().getUserId());
		sb.append("&Sign=").append(sign(requestData));
		//对超出单字节范围的字符进行URL编码
		return urlEncodeNonAscii(sb.toString());
	}

	/**
	 * The fields must be assigned before registerCallbacks and sendRequest, because
	 * buildRequestUrl and sign read url, action, encryptFlag and requestData.
	 */
	protected int startRequest(String url, int action, int encryptFlag,
			String requestData, Context context, CancelableCallback cb) {
		this.url = url;
		this.action = action;
		this.encryptFlag = encryptFlag;
		this.requestData = requestData;
		this.context = context;
		this.listener = cb;
		registerCallbacks();
		MallLog.info(tag, "begin request data!", context);
		return sendRequest();
	}

	/**
	 * Unlike startRequest, the URL is used as given: no signing, no body and no non-ASCII
	 * encoding.
	 */
	protected int startSimpleRequest(String url, Context context,
			CancelableCallback cb) {
		this.url = url;
		this.context = context;
		this.listener = cb;
		registerCallbacks();
		MallLog.info(tag, "begin request data!", context);
		ResponseBody data = new ResponseBody();
		requestId = HttpManager.getInstance().request(url, data, null, callbacks, context);
		pendingRequests.put(requestId, data);
		return requestId;
	}

	/**
	 * Re-registers this request's callbacks with HttpManager for its id and forgets the pending
	 * body; any exception is only printed.
	 */
	protected void cancelRequest() {
		try {
			HttpManager.getInstance().setListener(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The body is fetched before cancelRequest removes it from the map, so these two steps cannot
	 * swap.
	 */
	protected void onResponseReady(int requestId) {
		ResponseBody data = (ResponseBody) pendingRequests
				.get(requestId);
		cancelRequest();
		// A null or zero-length body counts as a bad response (-3), as does a payload whose
		// isValid() is false.
		if (data.getData() != null && data.getData().length != 0) {
			response = new EncryptedPayload(data.getData());
			if (!response.isValid()) {
				MallLog.error(tag, "Invalid data!", context);
				notifyResult(-3, null);
			} else {
				onDataParsed(response);
			}
		} else {
			notifyResult(-3, null);
		}
	}

	protected abstract void onDataParsed(EncryptedPayload encryptedPayload);
	
	/**
	 * Code 17 also triggers notifyCode(0, context) on the platform singleton. The callback gets
	 * the JSON Result string as its URL (empty when there is no payload or field) and the code
	 * after ErrorCodeMapper.mapErrorCode. A cancelled or absent callback receives nothing.
	 */
	protected void notifyResult(int ResCode, Object data) {
		String resStr = "";
		if (17 == ResCode)
			com.nd.commplatform.CommPlatform.getInstance().notifyCode(0, context);
		if (response != null) {
			JSONObject json = response.parseJson();
			if (json != null) {
				resStr = json.optString("Result", "");
			}
		}
		if (listener != null && !listener.isCancelled()) {
			listener.setUrl(resStr);
			listener.onResult(ErrorCodeMapper.mapErrorCode(ResCode), data);
		}
	}

}
