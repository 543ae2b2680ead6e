/*
 * Message row that exposes its avatar, name, time, status icon and content views as public fields
 * for a list adapter to fill. They are found once inflation finishes and stay null before then.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.ViewIds;

public class NdMessageListItem extends RelativeLayout {

	public ImageView avatar;

	public TextView contentText;

	public TextView nameText;

	public ImageView statusIcon;

	public TextView timeText;

	public NdMessageListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdMessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindViews() {
		nameText = (TextView) findViewById(ViewIds.messageName);
		timeText = (TextView) findViewById(ViewIds.messageTime);
		statusIcon = (ImageView) findViewById(ViewIds.messageStatus);
		contentText = (TextView) findViewById(ViewIds.messageContent);
		// Carriage returns in the message content are hidden instead of shown.
		contentText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		avatar = (ImageView) findViewById(ViewIds.messageAvatar);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
}
