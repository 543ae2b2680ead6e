/*
 * Wraps one org.json value; JsonParser and JsonPath create the instances.
 */
package com.nd.hilauncherdev.kitset.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON中的一个值：对象、数组或基本值
 */
public class JsonNode {

	final Object value;

	JsonNode(Object value) {
		this.value = value;
	}

	/**
	 * 基本值的文本，null值为null
	 */
	public String getValue() {
		// JSONObject.NULL counts as null; objects and arrays return their JSON text.
		if (value == null || value == JSONObject.NULL)
			return null;
		return String.valueOf(value);
	}

	public boolean isObject() {
		return value instanceof JSONObject;
	}

	public boolean isArray() {
		return value instanceof JSONArray;
	}
}
