/*
 * Parses the whole stream into a DOM with a default DocumentBuilderFactory and copies the
 * attributes into a ClientInfo: one ClientWidgetView per widget_view, plus a map from type to
 * preview name. The stream is not closed here.
 */
package com.nd.hilauncherdev.dynamic.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 读取插件包中的assets/client.xml：根元素的widget_name属性为插件名，每个widget_view元素的
 * type(列x行)、layout_name、preview_name属性描述一种大小的插件视图
 */
public class ClientXmlReader {

	public ClientInfo parse(InputStream in) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		Element root = document.getDocumentElement();
		ClientInfo info = new ClientInfo();
		info.setWidgetName(root.getAttribute("widget_name"));
		Map<String, ClientWidgetView> views = new HashMap<String, ClientWidgetView>();
		Map<String, String> previews = new HashMap<String, String>();
		// getElementsByTagName finds widget_view elements at any depth under the root, in document
		// order.
		NodeList list = root.getElementsByTagName("widget_view");
		for (int i = 0; i < list.getLength(); i++) {
			Element element = (Element) list.item(i);
			ClientWidgetView view = new ClientWidgetView();
			view.setType(element.getAttribute("type"));
			view.setLayoutName(element.getAttribute("layout_name"));
			view.setPreviewName(element.getAttribute("preview_name"));
			// Both maps are keyed by type, so a later widget_view with the same type replaces the
			// earlier one in each map.
			views.put(view.getType(), view);
			previews.put(view.getType(), view.getPreviewName());
		}
		info.setWidgetViews(views);
		info.setWidgetPreviews(previews);
		return info;
	}
}
