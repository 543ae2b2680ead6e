/*
 * Mutable XML element tree node filled in by parser.JsonParser; the package-private constructor
 * and setValue keep building inside this package.
 */
package com.nd.hilauncherdev.kitset.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * XML文档中的一个元素：名称、文本、属性、父元素和子元素
 */
public class JsonNode {

	private final String name;
	private String value;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final JsonNode parent;
	private final List<JsonNode> children = new ArrayList<JsonNode>();

	JsonNode(String name, JsonNode parent) {
		// Creating a node appends it to its parent's children, so children keep document order and
		// every node is reachable from the root.
		this.name = name;
		this.parent = parent;
		if (parent != null)
			parent.children.add(this);
	}

	public String getName() {
		return name;
	}

	/**
	 * 元素自身的文本（去掉首尾空白），没有文本时为null
	 */
	public String getValue() {
		return value;
	}

	void setValue(String value) {
		this.value = value;
	}

	public Map<String, String> getAttributes() {
		// Both collection getters return the live objects; the LinkedHashMap keeps attributes in
		// the order the parser added them.
		return attributes;
	}

	public JsonNode getParent() {
		return parent;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public List<JsonNode> getChildren() {
		return children;
	}
}
