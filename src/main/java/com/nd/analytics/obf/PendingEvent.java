/*
 * Reads the record file once, at construction, and keeps up to BATCH of its first lines as the
 * body to send. delivered then removes exactly that many lines from the start of the file.
 */
package com.nd.analytics.obf;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A batch of the kept records, at most fifty, ready to send.
 */
final class PendingEvent {

	private static final int BATCH = 50;

	final Context context;

	final int count;

	private final boolean lastBatch;

	private final JSONArray records = new JSONArray();

	PendingEvent(Context context) {
		this.context = context;
		List<String> lines = ScreenInfo.read();
		// Example: a file of 120 lines gives count 50 and lastBatch false; 30 lines give count 30
		// and lastBatch true.
		count = Math.min(BATCH, lines.size());
		lastBatch = lines.size() <= BATCH;
		for (int i = 0; i < count; i++) {
			try {
				records.put(new JSONObject(lines.get(i)));
			} catch (JSONException e) {
				// A line that is not a JSON object is still sent, as a plain string.
				records.put(lines.get(i));
			}
		}
	}

	boolean isLastBatch() {
		return lastBatch;
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AppId", Config.appId);
		json.put("AppKey", Config.appKey);
		json.put("DeviceId", Config.deviceId == null ? "" : Config.deviceId);
		json.put("Records", records);
		return json;
	}

	/** Drops the records of this batch from the file; called once the server has them. */
	void delivered() {
		ScreenInfo.remove(count);
	}
}
