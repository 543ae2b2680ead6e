/*
 * Sends a request with no parameters to the user center and passes the reply's TaskList array on
 * to the session.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

/**
 * Fetches the signed-in user's task list; the result is the list's JSON array.
 */
class AchievementListRequest extends PacketRequest {

	int execute(Context context, SessionBase listener) {
		this.context = context;
		this.callback = listener;
		return send(130, (byte) 0, ServiceUrls.userCenterUrl, null);
	}

	@Override
	void onReply(ResponseParser response, int code) {
		// notifyResult also frees the request type and maps the code before the session hears it.
		notifyResult(response, code, response.getJSONArray("TaskList"));
	}
}
