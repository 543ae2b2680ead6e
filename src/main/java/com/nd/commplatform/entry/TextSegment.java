/*
 * Splits marked-up text into segments: plain text gets type 0, and each <U…>text</U> tag becomes a
 * segment whose type and children come from its pipe-separated header. parse drives plainSegment
 * and parseTag and returns the segments in text order.
 */
package com.nd.commplatform.entry;

import java.util.ArrayList;
import java.util.List;

public class TextSegment {

	private int type = unsetType;

	private List children = new ArrayList();

	private String text = new String();

	private static int defaultType = 0;

	private static int unsetType = -1;

	public static List parse(String content) {
		List rst = new ArrayList();

		TextSegment seg;
		// Splitting on the closing tag leaves each part as plain text, optionally followed by one
		// opening tag and its body: "a<U1|x>b</U>c" gives "a<U1|x>b" and "c", then plain "a", a
		// type 1 segment with children ["x"] and text "b", and plain "c".
		String[] parts = content.split("</U>");
		for (String part : parts) {
			int idx = part.indexOf("<U");
			if (idx < 0) {
				rst.add(plainSegment(part));
			} else {
				// Text before the tag always yields a plain segment, even when it is empty.
				rst.add(plainSegment(part.substring(0, idx)));
				seg = parseTag(part.substring(idx));
				if (seg != null) {
					rst.add(seg);
				}
			}

		}

		return rst;
	}

	private static TextSegment parseTag(String tag) {
		List tmpRst = new ArrayList();

		int idx = tag.indexOf(">");
		if (idx < 0) {
			return null;
		}

		String str = tag.substring("<U".length(), idx);
		if (str == null) {
			return null;
		}

		str = str.trim();
		String[] strs = str.split("\\|");
		for (String temp : strs) {
			tmpRst.add(temp);
		}

		TextSegment rst = new TextSegment();
		int size = tmpRst.size();
		if (size > 0) {
			// The first field must be an integer; a non-numeric type makes Integer.parseInt throw
			// NumberFormatException out of parse.
			rst.setType(Integer.parseInt((String) tmpRst.get(0)));
			if (size > 1) {
				List children = new ArrayList();
				children.addAll(tmpRst.subList(1, size));
				rst.setChildren(children);
			}
		} else {
			return null;
		}

		str = tag.substring(idx + 1);
		// A tag whose body is blank is dropped entirely.
		if (str == null || str.trim().length() == 0) {
			return null;
		} else {
			rst.setText(str);
		}

		return rst;
	}

	private static TextSegment plainSegment(String text) {
		TextSegment rst = new TextSegment();
		rst.setType(defaultType);
		rst.setText(text);
		return rst;
	}

	public int getType() {
		return type;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Types 1, 2, 4, 101, 102 and 103 count as special; every other type, including plain 0, does
	 * not.
	 */
	public boolean isSpecialType() {
		boolean rst = false;
		switch (type) {
		case 1:
		case 2:
		case 4:
		case 101:
		case 102:
		case 103:
			rst = true;
			break;
		default:
			break;
		}

		return rst;
	}

	public List getChildren() {
		return children;
	}

	public String getText() {
		return text;
	}

}
