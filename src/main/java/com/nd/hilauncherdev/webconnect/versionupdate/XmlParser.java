/*
 * Pulls single text values out of a parsed DOM document.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 读取升级检查返回的XML
 */
class XmlParser {

    /**
     * @return 第一个名为 tagName 的元素的文字，没有该元素时为null
     */
    static String getNodeValue(Document document, String tagName) {
        NodeList nodes = document.getElementsByTagName(tagName);
        if (nodes == null || nodes.getLength() == 0) {
            return null;
        }
        // Only the first match counts; getTextContent joins the text of all its descendants, and
        // the result is trimmed.
        String text = nodes.item(0).getTextContent();
        return text == null ? null : text.trim();
    }
}
