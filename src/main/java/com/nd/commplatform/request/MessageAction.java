/*
 * An immutable triple that MessageItem builds from a tagged text segment; the params list is held
 * as given.
 */
package com.nd.commplatform.request;

import java.util.List;

/**
 * An action a system message offers: the text of its button, its type and what it acts on.
 */
public class MessageAction {

	private final String text;

	private final int type;

	private final List params;

	public MessageAction(String text, int type, List params) {
		this.text = text;
		this.type = type;
		this.params = params;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	/**
	 * The first web address among the action's parameters, or null.
	 */
	public String getUrl() {
		if (params != null) {
			for (Object param : params) {
				String value = String.valueOf(param).trim();
				if (value.startsWith("http://") || value.startsWith("https://"))
					return value;
			}
		}
		return null;
	}
}
