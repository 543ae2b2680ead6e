/*
 * bind sets the title from the message and always sets the default icon resource, whatever the
 * sender. A null view or message skips it.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.message.widget.NdSysMessageAppView;

/**
 * Fills the app bar of a message's detail page: who sent the message.
 */
class MessageAppPresenter {

	private final NdSysMessageAppView view;

	private final MessageItem message;

	MessageAppPresenter(NdSysMessageAppView view, MessageItem message) {
		this.view = view;
		this.message = message;
	}

	void bind() {
		if (view == null || message == null)
			return;
		view.title.setText(message.getTitle());
		view.icon.setImageResource(DrawableRes.messageDefaultIcon);
	}
}
