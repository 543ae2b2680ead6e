/*
 * Builds a fixed column: a text line and buttons for the purchase records, the return to the app
 * and closing, each handled by a listener given this page. The title bar shows payTitle without a
 * left or right button.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The page that ends a pay: its outcome, the purchase records, and the way back to the app.
 */
public class PayDialogHost extends NdFrameInnerContent {

	public PayDialogHost(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return PageBuilder.column(getContext());
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		LinearLayout column = (LinearLayout) contentView;
		// The text is always the paySucceeded string; nothing here picks a different text.
		PageBuilder.text(column, getContext().getString(StringIds.paySucceeded));
		PageBuilder.button(column, StringIds.payRecordListTitle, new RefreshClickListener(this));
		PageBuilder.button(column, StringIds.backToApp, new ConditionalClickListener(this));
		PageBuilder.button(column, StringIds.closeButton, new ActionClickListener2(this));
	}

	@Override
	protected void onShowContent(boolean animated, int delay) {
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = false;
		title = getContext().getString(StringIds.payTitle);
		showRightButton = false;
	}
}
