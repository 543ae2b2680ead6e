/*
 * Shows a prompt page with two buttons that lead to a record or stay on the page. Both buttons
 * report to one RecordButtonClickListener. launch opens the page through FrameFacade, and showing
 * it loads no data.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class ConfirmDialogContent extends NdFrameInnerContent {

	protected View primaryButton;

	protected View secondaryButton;

	public ConfirmDialogContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.ngui_confirm_dialog, null);
	}

	@Override
	protected void onContentViewCreated(View rootView) {
		// The single listener instance is attached to both buttons, so it must tell them apart by
		// the view it receives.
		RecordButtonClickListener listener = new RecordButtonClickListener(this);
		primaryButton = rootView.findViewById(R.id.ngui_record_button);
		primaryButton.setOnClickListener(listener);
		secondaryButton = rootView.findViewById(R.id.ngui_stay_button);
		secondaryButton.setOnClickListener(listener);
	}

	@Override
	protected void onShowContent(boolean shown, int reference) {
	}

	public static void launch(Context context) {
		FrameFacade.startControlCenter(context, 4, 1113, null);
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(R.string.ngui_promption);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		enabled = false;
		scrollable = true;
	}

}
