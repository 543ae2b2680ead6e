/*
 * Maps each record class to a JSON object tagged by a Kind field; ScreenInfo writes each result as
 * a single line.
 */
package com.nd.analytics.obf;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes each kind of record of the statistics as JSON.
 */
final class Records {

	private Records() {
	}

	/**
	 * An unknown type, or a put that throws, returns whatever was built up to that point, which
	 * may be an empty object.
	 */
	static JSONObject toJson(Object record) {
		JSONObject json = new JSONObject();
		try {
			if (record instanceof LogRecord) {
				LogRecord r = (LogRecord) record;
				// A null extra leaves out the Extra key, because putting null removes a key in
				// org.json.
				json.put("Kind", "event").put("Type", r.type).put("Id", r.id).put("Extra", r.extra)
						.put("Time", r.timestamp);
			} else if (record instanceof EventRecord) {
				EventRecord r = (EventRecord) record;
				JSONObject params = new JSONObject();
				if (r.params != null)
					for (Iterator it = r.params.entrySet().iterator(); it.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						// Keys and values are turned into text, so a null value becomes the text
						// "null".
						params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
					}
				json.put("Kind", "params").put("Type", r.type).put("Id", r.id).put("Label", r.label)
						.put("AppId", r.appId).put("Counter", r.counter).put("Time", r.timestamp)
						.put("SessionId", r.sessionId).put("Attribute", r.attribute).put("Params", params);
			} else if (record instanceof BannerHost) {
				BannerHost r = (BannerHost) record;
				// Each branch writes its own set of keys; only Kind and Time appear in every
				// record.
				json.put("Kind", "launches").put("AppId", r.appId).put("Counter", r.counter).put("Time", r.timestamp);
			} else if (record instanceof RecordData) {
				RecordData r = (RecordData) record;
				json.put("Kind", "named").put("Name", r.name).put("Value", r.value).put("Time", r.timestamp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
