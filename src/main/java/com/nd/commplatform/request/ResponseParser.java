/*
 * Parses the reply bytes once, in the constructor. A parse failure leaves packet null, while
 * content is always a non-null object, so the readers never get null from it. With a null packet,
 * isValid is false, getResultCode gives -3 and getMessage gives null.
 */
package com.nd.commplatform.request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the reply of the account platform: a UTF-8 JSON object with the result code
 * ("ResultCode"), the server's message ("ErrorDesc") and the content ("Content"), whose fields
 * the requests read by name.
 */
public class ResponseParser {

	private JSONObject packet;

	private JSONObject content;

	public ResponseParser(byte[] data) {
		try {
			packet = new JSONObject(new String(data, "UTF-8"));
			content = packet.optJSONObject("Content");
		} catch (Exception e) {
			// A null packet marks a reply that couldn't be read.
			packet = null;
		}
		if (content == null)
			content = new JSONObject();
	}

	public boolean isValid() {
		return packet != null && packet.has("ResultCode");
	}

	public int getResultCode() {
		// -3 is also the result when ResultCode is missing or isn't a number.
		return packet == null ? -3 : packet.optInt("ResultCode", -3);
	}

	public String getMessage() {
		return packet == null ? null : packet.optString("ErrorDesc", null);
	}

	public JSONObject getJson() {
		return content;
	}

	/** The content field as text, else the packet's own field (such as "ResultCode"), or null. */
	public String getString(String name) {
		JSONObject from = content.has(name) || packet == null ? content : packet;
		// A JSON null reads as a Java null rather than the text "null", and a number comes back as
		// its text, so 5 reads as "5".
		return from.isNull(name) ? null : from.optString(name, null);
	}

	public JSONArray getJSONArray(String name) {
		return content.optJSONArray(name);
	}
}
