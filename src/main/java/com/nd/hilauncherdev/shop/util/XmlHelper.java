/*
 * Small DOM helper that reads the text of a child element.
 */
package com.nd.hilauncherdev.shop.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlHelper {

    /** 名为 name 的第一个子元素的文本; 没有这个子元素时为 null */
    public static String getChildText(Node node, String name) {
        if (node == null)
            return null;
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Only direct children are checked, names ignore case, and name must not be null;
            // getTextContent includes the text of nested elements too.
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equalsIgnoreCase(child.getNodeName()))
                return child.getTextContent();
        }
        return null;
    }
}
