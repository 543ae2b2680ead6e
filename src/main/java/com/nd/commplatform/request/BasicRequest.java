/*
 * Sends one request with the fixed code 100 to the user-center URL and turns the raw reply into a
 * result for the caller's SessionBase. start stores the context and listener, builds the three
 * listeners and sends. The DownloadManager fills a RawData buffer, which is kept in pending under
 * the returned id. When the complete listener fires, onResponse takes that buffer, checks and
 * parses it, and reports through notifyResult.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class BasicRequest extends BaseRequest {
	/**
	 * Maps a request id to the RawData buffer that the download fills; sendRequest adds the entry
	 * and unregisterCallbacks removes it.
	 */
	private HashMap pending;
	int requestId;
	private final short requestCode = 100;
	ResponseParser response;
	private CallbackList callbacks;

	public BasicRequest() {
		this.pending = new HashMap();
	}

	private void registerCallbacks() {
		this.callbacks = new CallbackList();
		this.callbacks.add(new CompleteListener(this));
		this.callbacks.add(new ErrorListener(this));
		this.callbacks.add(new ExceptionListener(this));
	}

	private void unregisterCallbacks() {
		try {
			DownloadManager.getInstance().setListener(this.requestId, this.callbacks);
			pending.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports -3 when the body is empty or fails parsing; otherwise it passes the server's result
	 * code, and code 2 also clears SessionState.loggedIn. The buffer is read before
	 * unregisterCallbacks removes it.
	 */
	final void onResponse(int requestId) {
		RawData buffer = (RawData) this.pending.get(requestId);

		unregisterCallbacks();

		if ((buffer.getBytes() == null) || (buffer.getBytes().length == 0)) {
			notifyResult(this.response, -3, null);
			return;
		}

		this.response = new ResponseParser(buffer.getBytes());
		if (!this.response.isValid()) {
			Logger.error(tag, "Invalid data!", context);
			notifyResult(this.response, -3, null);
			return;
		}
		
		int error = this.response.getResultCode();
		switch (error) {
		case 0:
			Logger.debug(tag, "success request data!", context);
			break;
		case 2: 
			Logger.error(tag, "this error code is " + error, context);
			SessionState.loggedIn = false;
			break;
		default:
			Logger.error(tag, "this error code is " + error, context);
		}
		
		notifyResult(this.response, error, null);
	}

	private int sendRequest() {
		RawData buffer = new RawData();
		DownloadManager dm = DownloadManager.getInstance();
		AddressCache.getInstance();
		String requestUrl = AddressCache.getString(100, ServiceUrls.userCenterUrl);
		byte[] packet = buildRequestPacket();
		// The listeners compare incoming ids with this field and ignore replies for any other id.
		this.requestId = dm.request(requestUrl, packet, buffer, null, this.callbacks, this.context);
		this.pending.put(Integer.valueOf(this.requestId), buffer);
		return this.requestId;
	}

	private byte[] buildRequestPacket() {
		RequestEncoder enc = new RequestEncoder((byte) 0, this.requestCode, this.context);
		return enc.encode();
	}

	public int start(Context context, SessionBase listener) {
		this.context = context;
		this.callback = listener;
		registerCallbacks();
		Logger.debug(tag, "begin request data!", context);
		return sendRequest();
	}
}
