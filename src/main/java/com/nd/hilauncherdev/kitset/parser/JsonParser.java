/*
 * Parses XML text through DOM into a linked JsonNode tree and returns the root element's node;
 * null input and parse failures become JsonPathException.
 */
package com.nd.hilauncherdev.kitset.parser;

import com.nd.hilauncherdev.kitset.parser.exception.JsonPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * 把XML文本解析成JsonNode树，返回根元素
 */
public final class JsonParser {

	private JsonParser() {
	}

	public static JsonNode parse(String xml) throws JsonPathException {
		// Null input is rejected before parsing, with no cause attached.
		if (xml == null)
			throw new JsonPathException("document is null", null);
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			return build(document.getDocumentElement(), null);
		} catch (Exception e) {
			// Any parser or builder error is wrapped with its cause, so callers see a single
			// exception type.
			throw new JsonPathException("malformed document", e);
		}
	}

	private static JsonNode build(Element element, JsonNode parent) {
		JsonNode node = new JsonNode(element.getTagName(), parent);
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			node.getAttributes().put(attr.getNodeName(), attr.getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		NodeList list = element.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node child = list.item(i);
			// Child nodes attach themselves to node in their constructor, so the value build
			// returns is not needed here.
			if (child.getNodeType() == Node.ELEMENT_NODE)
				build((Element) child, node);
			else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(child.getNodeValue());
		}
		String value = text.toString().trim();
		// Only direct text and CDATA count: "<a> x <b/> y </a>" gives a the value "x  y". Text
		// that trims to nothing becomes null.
		node.setValue(value.length() == 0 ? null : value);
		return node;
	}
}
