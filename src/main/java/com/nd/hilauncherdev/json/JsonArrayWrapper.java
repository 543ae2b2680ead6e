/*
 * Wrapper around an org.json JSONArray that gives out its elements as JsonDocument objects.
 */
package com.nd.hilauncherdev.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON数组，元素按对象读取
 */
public class JsonArrayWrapper {

	private final JSONArray array;

	/**
	 * Package-private, so instances come from JsonDocument.getArray.
	 */
	JsonArrayWrapper(JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	/**
	 * 第index个元素，不是对象时返回null
	 */
	public JsonDocument getObject(int index) {
		// optJSONObject yields null both for an out-of-range index and for a non-object element,
		// so both cases return null here.
		JSONObject child = array.optJSONObject(index);
		return child == null ? null : new JsonDocument(child);
	}

	/**
	 * get and getItem are aliases for getObject.
	 */
	public JsonDocument get(int index) {
		return getObject(index);
	}

	public JsonDocument getItem(int index) {
		return getObject(index);
	}
}
