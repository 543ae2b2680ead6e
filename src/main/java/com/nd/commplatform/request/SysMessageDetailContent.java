/*
 * Shows a system message with its title, body and app view, plus one button per message action.
 * showMessage caches the item under key "Key" with id 3020 and opens content 126. On show, the
 * entry is read back and removed, the presenter is bound, the texts are filled and the buttons are
 * rebuilt. Each button carries its MessageAction as a tag for MessageActionClickListener.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.message.widget.NdSysMessageAppView;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class SysMessageDetailContent extends NdFrameInnerContent {

	private TextView titleView;
	private TextView contentView;
	private MessageAppPresenter presenter;
	private MessageItem message;
	private NdSysMessageAppView appView;
	private LinearLayout buttonLayout;

	public SysMessageDetailContent(Context context) {
		super(context);
	}

	public static void showMessage(MessageItem message) {
		MessageData messageData = new MessageData(3020);
		messageData.put("Key", message);
		FrameFacade.openContent(126, messageData);
	}

	private void initView() {
		presenter = new MessageAppPresenter(appView, message);
		presenter.bind();
	}

	/**
	 * Removes old buttons first so repeated shows do not stack them. Buttons are stacked
	 * vertically, each spanning the width with a 5-pixel bottom margin.
	 */
	private void addButtons() {
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.removeAllViews();
		List actionList = message.getActions();
		
		Button button;
		LinearLayout.LayoutParams layoutParams;
		int num = actionList.size();
		for(int i = 0; i < num; i++) {
			MessageAction action = (MessageAction)actionList.get(i);
			
			button = new Button(super.getContext());
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(DrawableRes.buttonBackground);
			button.setText(action.getText());
			button.setTextColor(super.getResources().getColor(
					ColorRes.buttonText));
			// The click listener reads the action from this tag.
			button.setTag(action);
			button.setOnClickListener(new MessageActionClickListener(this));

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 5);
			button.setLayoutParams(layoutParams);
			buttonLayout.addView(button);
		}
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
		MessageData messageData = FrameFacade.getCachedContent(3020);
		if (messageData != null)
			message = (MessageItem) messageData.get("Key");

		FrameFacade.removeCachedContent(3020);
	}

	@Override
	protected View createContentView(LayoutInflater layoutInflater) {
		View rootView = layoutInflater.inflate(
				LayoutIds.sysMessageDetail, null);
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

		buttonLayout = (LinearLayout) findViewById(ViewIds.buttonLayout);
	}

	@Override
	protected void onShowContent(boolean isShowing, int phase) {
		if (isShowing) {
			restoreMessage();
			if (message != null) {
				initView();
				fillText();
				addButtons();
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
