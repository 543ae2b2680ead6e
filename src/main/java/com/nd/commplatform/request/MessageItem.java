/*
 * Wraps a UserSession and a Context for display. getContent and getActions both walk the segment
 * list of the session's profile: the first joins every segment's text, the second keeps only the
 * special-type segments, as MessageAction. A missing profile or segment list reads as empty, so
 * the two then give "" and an empty list.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.entry.MessageSender;
import com.nd.commplatform.entry.RichTextContent;
import com.nd.commplatform.entry.TextSegment;
import com.nd.commplatform.entry.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of the message list, as the list and the detail pages show it: its sender, the text
 * of its content, and the actions its tagged segments offer.
 */
public class MessageItem {

	private final UserSession message;

	private final Context context;

	public MessageItem(UserSession message, Context context) {
		this.message = message;
		this.context = context;
	}

	/**
	 * Re-read on every call, so a change to the session shows up the next time getContent or
	 * getActions runs.
	 */
	private List segments() {
		RichTextContent content = message.getProfile();
		return content == null || content.getSegments() == null ? new ArrayList() : content.getSegments();
	}

	public MessageSender getSender() {
		return message.getSender();
	}

	/** The sender's name, or the system's when the message has none. */
	public String getTitle() {
		MessageSender sender = message.getSender();
		if (sender == null || sender.getSender() == null || sender.getSender().length() == 0)
			return context.getString(StringIds.systemMessage);
		return sender.getSender();
	}

	public String getContent() {
		StringBuilder text = new StringBuilder();
		// Every segment adds its text, special-type ones included, so an action's button text also
		// shows up in the content.
		for (Object segment : segments())
			text.append(((TextSegment) segment).getText());
		return text.toString();
	}

	public String getSendTime() {
		// The value the list shows as the send time is whatever the session's getNickname returns.
		return message.getNickname();
	}

	public List getActions() {
		List actions = new ArrayList();
		for (Object item : segments()) {
			TextSegment segment = (TextSegment) item;
			// For the segments [plain, special], one MessageAction comes back, built from the
			// special segment's text, type and children.
			if (segment.isSpecialType())
				actions.add(new MessageAction(segment.getText(), segment.getType(), segment.getChildren()));
		}
		return actions;
	}

	public void markRead() {
		// Marks the message read by calling setLoggedIn(true) on the wrapped session object
		// itself.
		message.setLoggedIn(true);
	}
}
