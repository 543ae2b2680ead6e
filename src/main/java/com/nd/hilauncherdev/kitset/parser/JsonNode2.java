/*
 * Turns XML text into a tree of JsonNode2 nodes through DOM. parse substitutes caller-given
 * entities, parses, and wraps the document element under a nameless root. build copies each
 * element's attributes, child elements and joined text. Readers then look values up by key,
 * attribute first.
 */
package com.nd.hilauncherdev.kitset.parser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * XML文档的节点。parse返回文档节点，其子节点为根元素；取值时先取属性，再取同名子元素的文本
 */
public class JsonNode2 {

	private final String name;
	private String value;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();
	private final Vector<JsonNode2> children = new Vector<JsonNode2>();

	private JsonNode2(String name) {
		this.name = name;
	}

	/**
	 * 解析XML文本，entities为文本中要替换的实体（名称到内容），可为null；格式错误返回null
	 */
	public static JsonNode2 parse(String xml, Hashtable entities) {
		// Null input or any parse failure gives null; the failure is only printed.
		if (xml == null)
			return null;
		String text = xml;
		// Substitution is plain text replacement before parsing. With entities {"sp": " "}, every
		// "&sp;" becomes a space, so the parser never sees that entity.
		if (entities != null) {
			for (Iterator it = entities.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				text = text.replace("&" + entry.getKey() + ";", String.valueOf(entry.getValue()));
			}
		}
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(text)));
			// The root has no name, no value and no attributes; its only child is the document
			// element.
			JsonNode2 root = new JsonNode2(null);
			root.children.add(build(document.getDocumentElement()));
			return root;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static JsonNode2 build(Element element) {
		JsonNode2 node = new JsonNode2(element.getTagName());
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			node.attributes.put(attr.getNodeName(), attr.getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		NodeList list = element.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node child = list.item(i);
			// Only direct text and CDATA are joined, then trimmed. Text of nested elements stays
			// in those elements, and a node without text gets an empty string, not null.
			if (child.getNodeType() == Node.ELEMENT_NODE)
				node.children.add(build((Element) child));
			else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(child.getNodeValue());
		}
		node.value = text.toString().trim();
		return node;
	}

	public String getName() {
		return name;
	}

	/**
	 * 第一个同名子元素，没有时为null
	 */
	public JsonNode2 getChild(String childName) {
		for (JsonNode2 child : children) {
			// childName must not be null; children are searched in document order.
			if (childName.equals(child.name))
				return child;
		}
		return null;
	}

	public JsonNode2 child(String childName) {
		return getChild(childName);
	}

	/**
	 * The live Vector is returned, so changes alter this node.
	 */
	public Vector getChildren() {
		return children;
	}

	public String getAttribute(String attrName) {
		return attributes.get(attrName);
	}

	public String getValue() {
		return value;
	}

	public String getValue(String key) {
		return getString(key, null);
	}

	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key, String defaultValue) {
		// An attribute wins over a child element: for <item name="a"><name>b</name></item>,
		// getString("name") gives "a". A matching child without text gives "", not the default.
		String attr = attributes.get(key);
		if (attr != null)
			return attr;
		JsonNode2 child = getChild(key);
		if (child != null)
			return child.value;
		return defaultValue;
	}

	public String toText() {
		return value;
	}
}
