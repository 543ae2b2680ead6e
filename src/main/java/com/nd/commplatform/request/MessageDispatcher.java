/*
 * The message must not be null. getActions builds a fresh list on each call, so choosing the page
 * costs one pass over the message's segments.
 */
package com.nd.commplatform.request;

/**
 * Opens a message of the list: one that offers actions on the system message page, any other on
 * the message page.
 */
final class MessageDispatcher {

	private MessageDispatcher() {
	}

	static void show(MessageItem message) {
		if (message.getActions().isEmpty())
			MessageDetailContent.showMessage(message);
		else
			SysMessageDetailContent.showMessage(message);
	}
}
