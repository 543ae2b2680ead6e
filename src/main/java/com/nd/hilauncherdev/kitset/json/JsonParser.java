/*
 * Parses text into a JsonNode, turning every failure into JsonParseException.
 */
package com.nd.hilauncherdev.kitset.json;

import com.nd.hilauncherdev.kitset.json.exception.JsonParseException;

import org.json.JSONTokener;

/**
 * 解析JSON文本
 */
public final class JsonParser {

	private JsonParser() {
	}

	public static JsonNode parse(String json) throws JsonParseException {
		if (json == null)
			throw new JsonParseException("json is null", null);
		try {
			// Only the first value in the text is read; the original error is kept as the cause.
			return new JsonNode(new JSONTokener(json).nextValue());
		} catch (Exception e) {
			throw new JsonParseException("malformed json", e);
		}
	}
}
