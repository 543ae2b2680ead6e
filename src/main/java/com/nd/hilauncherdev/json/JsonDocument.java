/*
 * Wraps an org.json JSONObject and reads values with fallbacks instead of exceptions. The string
 * constructor turns both parse failures and null input into the unchecked JsonException. Nested
 * objects and arrays are wrapped again in JsonDocument and JsonArrayWrapper, so callers never
 * touch org.json types directly.
 */
package com.nd.hilauncherdev.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON对象；取值时键不存在或类型不符返回默认值（空串、0、false），对象和数组返回null
 */
public class JsonDocument {

	private final JSONObject object;

	public JsonDocument(String json) throws JsonException {
		try {
			// Both failure kinds caught below surface as one JsonException, so a caller needs only
			// a single catch.
			object = new JSONObject(json);
		} catch (JSONException e) {
			throw new JsonException("invalid json object", e);
		} catch (NullPointerException e) {
			throw new JsonException("json is null", e);
		}
	}

	JsonDocument(JSONObject object) {
		this.object = object;
	}

	public String getString(String key) {
		// isNull is checked first because optString returns the text "null" for a JSON null; this
		// way a missing key and a JSON null both give "".
		return object.isNull(key) ? "" : object.optString(key, "");
	}

	/**
	 * optInt coerces numbers and numeric strings, so 3.9 becomes 3 and "7" becomes 7; anything
	 * else gives 0.
	 */
	public int getInt(String key) {
		return object.optInt(key, 0);
	}

	public long getLong(String key) {
		return object.optLong(key, 0);
	}

	public boolean getBoolean(String key) {
		return object.optBoolean(key, false);
	}

	/**
	 * Returns the raw value, or null when the key is missing; a JSON null comes back as
	 * JSONObject.NULL, not as null.
	 */
	public Object get(String key) {
		return object.opt(key);
	}

	public Iterator keys() {
		return object.keys();
	}

	public JsonDocument getObject(String key) {
		JSONObject child = object.optJSONObject(key);
		return child == null ? null : new JsonDocument(child);
	}

	/**
	 * getDocument and getJsonObject are aliases for getObject, and each returns null when the
	 * value is missing or not an object.
	 */
	public JsonDocument getDocument(String key) {
		return getObject(key);
	}

	public JsonDocument getJsonObject(String key) {
		return getObject(key);
	}

	/**
	 * Returns null when the key is missing or its value is not an array.
	 */
	public JsonArrayWrapper getArray(String key) {
		JSONArray array = object.optJSONArray(key);
		return array == null ? null : new JsonArrayWrapper(array);
	}

	public JsonArrayWrapper getJsonArray(String key) {
		return getArray(key);
	}

	@Override
	public String toString() {
		return object.toString();
	}
}
