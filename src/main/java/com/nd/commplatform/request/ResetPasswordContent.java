/*
 * Shows a code kept in a static field. setCode stores the code and opens content 4007, and
 * onShowContent puts it into the text view each time the page shows. Because the field is static
 * it outlives page instances, so the last code set is shown until it is replaced.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Shows the check code that the server sent back for a password reset.
 */
public class ResetPasswordContent extends NdFrameInnerContent {

	private static String code;

	private TextView codeText;

	public ResetPasswordContent(Context context) {
		super(context);
	}

	/** Keeps the code and shows it. */
	static void setCode(String value) {
		code = value;
		// The code is stored before the open call, so any page shown from that call reads the new
		// value.
		FrameFacade.openContent(4007, null);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return PageBuilder.column(getContext());
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		LinearLayout column = (LinearLayout) contentView;
		codeText = PageBuilder.text(column, "");
		PageBuilder.button(column, StringIds.confirmButton, new PromptClickListener(this));
		PageBuilder.button(column, StringIds.cancelButton, new ShowPromptClickListener(this));
	}

	@Override
	protected void onShowContent(boolean animated, int delay) {
		// A null code is shown as an empty string through codeFormat.
		codeText.setText(getContext().getString(StringIds.codeFormat, code == null ? "" : code));
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.ChangePwdTitle);
		showRightButton = false;
	}
}
