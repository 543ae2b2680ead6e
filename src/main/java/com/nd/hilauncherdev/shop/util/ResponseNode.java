/*
 * Converts a whole XML string into a tree of ResponseNode objects at once, so later reads never
 * touch the DOM. parse builds the DOM, then build walks it recursively, copying attributes with
 * lower-cased names, the direct text and the child elements. getStringOr looks a key up among the
 * attributes first and among the direct child elements second.
 */
package com.nd.hilauncherdev.shop.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 服务端返回的 xml 的一个元素: 名字, 属性, 文本与子元素. 取值时先找属性, 再找同名子元素的文本,
 * 名字不分大小写.
 */
public class ResponseNode {

    private final String name;

    private final HashMap<String, String> attributes = new HashMap<String, String>();

    private final Vector<ResponseNode> children = new Vector<ResponseNode>();

    /**
     * Stays "" when an element has no direct text; it is never null.
     */
    private String text = "";

    private ResponseNode(String name) {
        this.name = name;
    }

    /** 解析失败时为 null */
    public static ResponseNode parse(String xml, String charset) {
        if (xml == null)
            return null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Rejects any DOCTYPE; a parser lacking this feature throws, and that is ignored
                // so parsing still goes ahead.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Trimming drops whitespace before the XML declaration, which must come first; a null
            // charset means UTF-8, and an unknown charset throws, so parse returns null.
            Document doc = builder.parse(new ByteArrayInputStream(xml.trim().getBytes(charset == null ? "utf-8" : charset)));
            return build(doc.getDocumentElement());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ResponseNode build(Element element) {
        ResponseNode node = new ResponseNode(element.getNodeName());
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            // Names are lower-cased here and keys are lower-cased in getStringOr, so attribute
            // lookups ignore case.
            node.attributes.put(attr.getNodeName().toLowerCase(), attr.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                node.children.add(build((Element) child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        // Only direct text and CDATA children are joined, so text from nested elements is not
        // included.
        node.text = text.toString().trim();
        return node;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    /** 第一个名为 childName 的子元素 */
    public ResponseNode getChild(String childName) {
        for (ResponseNode child : children) {
            if (child.name.equalsIgnoreCase(childName))
                return child;
        }
        return null;
    }

    public Vector<ResponseNode> getChildren() {
        return children;
    }

    /**
     * For <item id="1"><id>2</id></item>, getString("ID") gives "1" because attributes win; a
     * child with empty text gives "", not the default.
     */
    public String getStringOr(String key, String defaultValue) {
        String value = attributes.get(key.toLowerCase());
        if (value == null) {
            ResponseNode child = getChild(key);
            if (child != null)
                value = child.text;
        }
        return value == null ? defaultValue : value;
    }

    public String getString(String key) {
        return getStringOr(key, null);
    }
}
