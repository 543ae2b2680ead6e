/*
 * Hosts the message list inside a frame panel with a bind button and a cancel button. When shown,
 * it builds a MessageListContent once, binds the list as its own binder and places it in the list
 * container. The window position array supplied on host attach carries a page index in slot 1.
 * That index is handed to the list once and then reset to 0. initView reloads an existing list and
 * hides the host, and both buttons get a BindClickListener over this object.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.commplatform.widget.ContentWindow;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class BindPromptContent extends NdFrameInnerContent {

	/**
	 * Array from the host window. Only slot 1 is read, as the page index to start from, and it is
	 * zeroed after use.
	 */
	private int[] pageInfo;
	private Button cancelButton;
	private MessageListContent promptView;
	private RelativeLayout buttonContainer;
	private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
	Button bindButton;

	public BindPromptContent(Context context) {
		super(context);
	}

	/**
	 * Applies any pending page index, reloads the existing list from its first page through
	 * release, and hides the host. It does nothing until showPanel has created the list.
	 */
	final void initView() {
		if (promptView != null) {
			if (pageInfo != null)
				promptView.setPageIndex(pageInfo[1]);

			promptView.release();
			host.onHide();
			if (pageInfo != null)
				pageInfo[1] = 0;
		}
	}

	private void showPanel() {
		// The list is created only once. bindListView uses the list as its own binder, which at
		// once queries the first page.
		if (promptView == null) {
			promptView = new MessageListContent(super.getContext());
			promptView.setFrameContent(this);
			if (pageInfo != null)
				promptView.setPageIndex(pageInfo[1]);

			promptView.bindListView(promptView);
			host.onHide();
			if (pageInfo != null)
				pageInfo[1] = 0;
		}
		// The view is added to the container only while it has no parent.
		if (promptView.getParent() == null)
			buttonContainer.addView(promptView, layoutParams);
	}

	@Override
	protected void onHostAttached(ContentWindow window) {
		pageInfo = window.getWindowPosition();
	}

	@Override
	protected View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(LayoutIds.messageListFrame, null);
	}

	@Override
	protected void onContentViewCreated(View view) {
		buttonContainer = (RelativeLayout) view
				.findViewById(ViewIds.listContainer);

		bindButton = (Button) view.findViewById(ViewIds.bindButton);
		bindButton.setOnClickListener(new BindClickListener(this));

		cancelButton = (Button) view.findViewById(ViewIds.cancelButton);
		cancelButton.setOnClickListener(new BindClickListener(this));
	}

	@Override
	protected void onShowContent(boolean isShowing, int phase) {
		if (isShowing) {
			showPanel();
			return;
		} else {
			// Hiding only redraws the existing rows, so the list must already exist from an
			// earlier show.
			promptView.refreshAdapter();
			return;
		}
	}

	@Override
	protected void initContent() {
		// Frame chrome for this panel: no title bar, no side buttons, enabled, and content not
		// scrollable.
		titleVisible = false;
		showLeftButton = false;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		enabled = true;
		scrollable = false;
	}
}
