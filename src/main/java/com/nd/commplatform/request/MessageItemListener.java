/*
 * An ItemNameSource adapter. The base class keeps the row's object in value, and each getter casts
 * it to MessageItem, so setValue must be given a MessageItem before any getter runs. setText sets
 * a title that overrides the message's own, for the current item only.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.MessageSender;

/**
 * What a row of the message list shows of its MessageItem: the sender as title, the send time,
 * the content, and the app whose icon stands beside it.
 */
class MessageItemListener extends ItemNameSource {

	final MessageListContent owner;

	private String label;

	MessageItemListener(MessageListContent owner) {
		this.owner = owner;
	}

	private MessageItem item() {
		return (MessageItem) value;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		// Clearing label here keeps a title set for one item from showing on the next item the row
		// is reused for.
		label = null;
	}

	@Override
	public String getName() {
		return item().getSendTime();
	}

	@Override
	public String getId() {
		MessageSender sender = item().getSender();
		// The app id is turned into text; a message with no sender gives null.
		return sender == null ? null : String.valueOf(sender.getAppId());
	}

	@Override
	public CharSequence getDisplayName() {
		return item().getContent();
	}

	@Override
	public void setText(String text) {
		label = text;
	}

	@Override
	public String getTitle() {
		return label != null ? label : item().getTitle();
	}

	@Override
	public String getSubtitle() {
		MessageSender sender = item().getSender();
		return sender == null ? null : sender.getCheckSum();
	}
}
