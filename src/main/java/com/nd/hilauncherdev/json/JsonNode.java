/*
 * Smaller counterpart of JsonDocument that reads strings, ints and nested objects, but raises the
 * checked JsonParseException on bad input, so callers must handle it.
 */
package com.nd.hilauncherdev.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON对象；取值时键不存在返回空串或0，子对象不存在返回null
 */
public class JsonNode {

	private final JSONObject object;

	public JsonNode(String json) throws JsonParseException {
		// A null input is rejected here with a null cause, so JSONObject never receives it.
		if (json == null)
			throw new JsonParseException("json is null", null);
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			throw new JsonParseException("invalid json object", e);
		}
	}

	private JsonNode(JSONObject object) {
		this.object = object;
	}

	public String getString(String key) {
		// A missing key and a JSON null both give "", because isNull covers both cases before
		// optString could return the text "null".
		return object.isNull(key) ? "" : object.optString(key, "");
	}

	public int getInt(String key) {
		return object.optInt(key, 0);
	}

	public JsonNode getObject(String key) {
		JSONObject child = object.optJSONObject(key);
		return child == null ? null : new JsonNode(child);
	}
}
