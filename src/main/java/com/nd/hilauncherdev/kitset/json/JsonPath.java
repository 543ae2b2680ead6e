/*
 * Walks a dotted path over org.json values level by level, keeping every match at each step, and
 * wraps the final values as JsonNode.
 */
package com.nd.hilauncherdev.kitset.json;

import com.nd.hilauncherdev.kitset.json.exception.JsonPathException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 按"a.b.c"形式的路径选出节点；路径上遇到数组时对每个元素继续选取
 */
public final class JsonPath {

	private JsonPath() {
	}

	public static List<JsonNode> select(JsonNode root, String path) throws JsonPathException {
		if (root == null || path == null || path.length() == 0)
			throw new JsonPathException("empty path");
		List<Object> current = new ArrayList<Object>();
		current.add(root.value);
		// With {"a":[{"b":1},{"b":2}]}, "a" yields the array and "b" is then looked up in each
		// element, giving 1 and 2. split drops trailing empty parts, so "a." acts as "a", while
		// "a..b" throws.
		for (String key : path.split("\\.")) {
			if (key.length() == 0)
				throw new JsonPathException("invalid path: " + path);
			List<Object> next = new ArrayList<Object>();
			for (Object value : current)
				collect(value, key, next);
			current = next;
		}
		List<JsonNode> nodes = new ArrayList<JsonNode>();
		for (Object value : current)
			nodes.add(new JsonNode(value));
		return nodes;
	}

	private static void collect(Object value, String key, List<Object> out) {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			// Missing keys, and plain values reached before the path ends, add nothing, so the
			// result can be empty; nested arrays are flattened.
			if (object.has(key))
				out.add(object.opt(key));
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++)
				collect(array.opt(i), key, out);
		}
	}
}
