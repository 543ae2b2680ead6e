/*
 * Shows one message's title, body and app view. showMessage puts the item into a MessageData under
 * key "Key" with id 3019 and opens content 125. When this content is shown it reads that cached
 * entry back and removes it. It then binds a MessageAppPresenter to the app view and fills in the
 * texts.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.message.widget.NdSysMessageAppView;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class MessageDetailContent extends NdFrameInnerContent {

	private TextView contentView;
	private TextView titleView;
	private MessageAppPresenter presenter;
	private MessageItem message;
	private NdSysMessageAppView appView;

	public MessageDetailContent(Context context) {
		super(context);
	}

	/**
	 * The id 3019 here must match the id that restoreMessage reads back.
	 */
	public static void showMessage(MessageItem message) {
		MessageData messageData = new MessageData(3019);
		messageData.put("Key", message);
		FrameFacade.openContent(125, messageData);
	}

	private void initView() {
		presenter = new MessageAppPresenter(appView, message);
		presenter.bind();
	}

	private void fillText() {
		titleView.setText(message.getTitle());
		contentView.setText(message.getContent());
	}

	/**
	 * If nothing is cached, message keeps its earlier value. The entry is removed either way, so
	 * each cached item is read at most once.
	 */
	private void restoreMessage() {
		MessageData messageData = FrameFacade.getCachedContent(3019);
		if (messageData != null)
			message = (MessageItem) messageData.get("Key");

		FrameFacade.removeCachedContent(3019);
	}

	@Override
	protected View createContentView(LayoutInflater layoutInflater) {
		View rootView = layoutInflater.inflate(
				LayoutIds.messageDetail, null);
		return rootView;
	}

	@Override
	protected void onContentViewCreated(View rootView) {
		appView = (NdSysMessageAppView) findViewById(ViewIds.appView);

		titleView = (TextView) findViewById(ViewIds.titleText);
		// Hides carriage-return characters in the title.
		titleView.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());

		contentView = (TextView) findViewById(ViewIds.contentText);
	}

	@Override
	protected void onShowContent(boolean isShowing, int phase) {
		if (isShowing) {
			restoreMessage();
			if (message != null) {
				initView();
				fillText();
			}
		}
	}

	@Override
	protected void initContent() {
		Context context = super.getContext();
		// Title bar showing the message title string with the left button, no right button, and
		// content not scrollable.
		titleVisible = true;
		showLeftButton = true;
		title = context.getString(StringIds.messageTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		enabled = true;
		scrollable = false;
	}

}
