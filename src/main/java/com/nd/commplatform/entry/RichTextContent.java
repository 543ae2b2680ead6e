/*
 * Stores raw markup text and, on each set, replaces the segment list with the result of
 * TextSegment.parse.
 */
package com.nd.commplatform.entry;

import java.util.List;

/**
 * 富文本内容，设置原始内容时解析为文本段
 */
public class RichTextContent {

	private List segments;

	private String rawContent;

	public List getSegments() {
		return segments;
	}

	public void setRawContent(String rawContent) {
		this.rawContent = rawContent;
		this.segments = TextSegment.parse(rawContent);
	}

}
