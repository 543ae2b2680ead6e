/*
 * Positions an XmlPullParser on the document's root element and checks that element's name before
 * the caller reads further.
 */
package com.nd.hilauncherdev.kitset.util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * XML解析工具
 */
public final class XmlUtils {

	private XmlUtils() {
	}

	/**
	 * 移到第一个元素，并检查它的名称
	 */
	public static void beginDocument(XmlPullParser parser, String firstElementName) throws XmlPullParserException, IOException {
		int type;
		// Skips prolog events such as comments, processing instructions and whitespace text until
		// a start tag or the end of input.
		while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
		}
		// Reaching the end without any start tag means an empty document, which is reported as an
		// exception.
		if (type != XmlPullParser.START_TAG)
			throw new XmlPullParserException("No start tag found");
		if (!parser.getName().equals(firstElementName))
			throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() + ", expected " + firstElementName);
	}
}
