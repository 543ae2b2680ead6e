/*
 * send builds the listener set, encodes the parameters with RequestEncoder, and asks
 * DownloadManager to fetch the address that AddressCache gives for the action, with a RawData to
 * take the body. When a response is reported for the same request id, onResponse takes that body
 * back, parses it with ResponseParser and passes the result code to onReply, which subclasses
 * override. requestId, response and listeners belong to the instance, so a second send overwrites
 * requestId, and the first request's events are then ignored.
 */
package com.nd.commplatform.request;

import java.util.HashMap;
import java.util.Map;

/**
 * The round trip that the platform's requests share: the parameters go out as one packet, and
 * the reply is parsed and handed to onReply, or a failure is told as -2 (network) or -3 (bad
 * reply).
 */
abstract class PacketRequest extends BaseRequest {

	int requestId;

	ResponseParser response;

	private final HashMap<Integer, RawData> pending = new HashMap<Integer, RawData>();

	private CallbackList listeners;

	/** The listeners of a send; subclasses with listeners of their own replace them. */
	CallbackList createListeners() {
		CallbackList list = new CallbackList();
		list.addResponseListener(new ResponseListener3() {
			public void onResponse(int id, int length) {
				// Each listener compares the event's id with the current requestId, so events for
				// any other id are dropped.
				if (id == requestId)
					PacketRequest.this.onResponse(id);
			}
		});
		list.addErrorListener(new ErrorListener3() {
			public void onError(int id, int status) {
				// Status 0 counts as no error; any other status becomes the network code -2, told
				// with whatever response was parsed before, possibly null.
				if (status != 0 && id == requestId)
					notifyResult(response, -2, null);
			}
		});
		list.addExceptionListener(new ExceptionListener3() {
			public void onException(int id, int code, Exception e) {
				if (id == requestId && code != 0)
					notifyResult(response, -2, null);
			}
		});
		return list;
	}

	final int send(int action, byte flag, String defaultUrl, Map params) {
		listeners = createListeners();
		// DownloadManager fills this buffer, and onResponse reads it back under the same id.
		RawData body = new RawData();
		requestId = DownloadManager.getInstance().request(AddressCache.getString(action, defaultUrl),
				new RequestEncoder(flag, action, context).encode(params), body, null, listeners, context);
		// Keyed by id, so onResponse can take back the buffer of the request that answered.
		pending.put(requestId, body);
		Logger.info(tag, "begin request data!", context);
		return requestId;
	}

	final void onResponse(int id) {
		RawData body = pending.remove(id);
		DownloadManager.getInstance().setListener(id, listeners);
		// No buffer, a null body or zero bytes all end as -3 before any parsing.
		if (body == null || body.getBytes() == null || body.getBytes().length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		response = new ResponseParser(body.getBytes());
		if (!response.isValid()) {
			Logger.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int code = response.getResultCode();
		// Result code 2 clears SessionState.loggedIn for every request type before the subclass
		// sees the reply.
		if (code == 2)
			SessionState.loggedIn = false;
		onReply(response, code);
	}

	/** Tells the result; a request that reads the reply's content overrides this. */
	void onReply(ResponseParser response, int code) {
		notifyResult(response, code, null);
	}

	/**
	 * Sends the parameters as the given action and tells the plain result; for the calls that
	 * need no reading of the reply's content.
	 */
	static int send(int action, byte flag, Map params, android.content.Context context,
			com.nd.commplatform.SessionBase listener) {
		// An empty subclass is enough because the default onReply only reports the code. context
		// and callback are set before send because notifyResult reports through them.
		PacketRequest request = new PacketRequest() {
		};
		request.context = context;
		request.callback = listener;
		return request.send(action, flag, ServiceUrls.userCenterUrl, params);
	}
}
