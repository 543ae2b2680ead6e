/*
 * Hosts one NdFrameInnerContent at a time under a shared title bar and drives a separate loading
 * spinner window. attach must run before show, since it inflates the root view, finds the title
 * bar and container, and adds the spinner to the window manager. show then swaps in the new
 * content, registers itself as the content's host and, when loading is requested, as its loading
 * listener, and copies the content's title settings onto the bar. Content calls back through
 * setLoading and refresh, and dismiss removes the spinner.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.commplatform.request.DrawableRes;
import com.nd.commplatform.request.FrameFacade;
import com.nd.commplatform.request.LayoutIds;
import com.nd.commplatform.request.MessageData;
import com.nd.commplatform.request.ViewIds;

public class ContentWindow implements View.OnClickListener, LoadingListener {
	/**
	 * Window params for the spinner: wrap-sized, translucent, and neither focusable nor touchable,
	 * so it never takes input away from the content below.
	 */
	private WindowManager.LayoutParams topBarLayoutParams;

	private RelativeLayout contentContainer;

	private Context context;

	private View rootView;

	private ProgressBar progressBar;

	private WindowManager windowManager;

	public NdTitleBar titleBar;

	/**
	 * A hidden bar ignores every other field. The left button always uses this window as its
	 * listener, while the right button uses the listener the content supplies.
	 */
	private void updateTitleBar(NdFrameInnerContent content) {
		if (!content.titleVisible) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);

			if (!content.showLeftButton) {
				titleBar.setLeftButton(false, null, null);
			} else {
				titleBar.setLeftButton(true, content.leftButtonText, this);
			}

			titleBar.setTitle(content.title);

			if (!content.showRightButton) {
				titleBar.setRightButton(false, null, null);
			} else {
				titleBar.setRightButton(true, content.rightButtonText,
						content.rightButtonListener);
			}
		}
	}

	private void onContentAttached(NdFrameInnerContent content) {
	}

	/**
	 * Counts the container as holding content only when it has exactly one child; otherwise
	 * returns null.
	 */
	private NdFrameInnerContent currentContent() {
		return 1 == contentContainer.getChildCount() ? (NdFrameInnerContent) contentContainer
				.getChildAt(0) : null;
	}

	public void onResult(int resCode) {
	}

	public void attach(Context context) {
		this.context = context;

		// Views are built on the first attach only; later calls just replace the stored context.
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(
			                                               LayoutIds.contentWindow, null);
			titleBar = (NdTitleBar) rootView.findViewById(ViewIds.titleBar);
			contentContainer = (RelativeLayout) rootView
			.findViewById(ViewIds.contentContainer);
			topBarLayoutParams = new WindowManager.LayoutParams(
			                                                    WindowManager.LayoutParams.WRAP_CONTENT,
			                                                    WindowManager.LayoutParams.WRAP_CONTENT,
			                                                    WindowManager.LayoutParams.TYPE_APPLICATION,
			                                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			                                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			                                                    PixelFormat.TRANSLUCENT);

			windowManager = (WindowManager) this.context
			.getSystemService(Context.WINDOW_SERVICE);

			progressBar = new ProgressBar(this.context, null,
			                              android.R.attr.progressBarStyleLarge);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.setIndeterminateDrawable(progressBar.getContext()
			                                     .getResources().getDrawable(DrawableRes.loadingProgress));
			// The spinner lives in its own window rather than inside rootView, so it floats above
			// whatever window shows the content.
			windowManager.addView(progressBar, topBarLayoutParams);
		}
	}

	public void show(NdFrameInnerContent content, boolean showLoading,
			int delay) {
		// Any existing child is removed first, so the container holds at most the new content.
		NdFrameInnerContent current = currentContent();
		if (current != null) {
			contentContainer.removeAllViews();
		}

		if (content != null) {
			content.setHost(this);
			contentContainer.addView(content, new RelativeLayout.LayoutParams(
			                                                   RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			// Without showLoading the content gets no loading listener, so its changes to the
			// loading depth never reach the spinner.
			if (showLoading) {
				content.setLoadingListener(this);
			}
			// Runs after addView and setHost, because showContent hands the host to the content
			// and may ask for the spinner at once.
			content.showContent(showLoading, delay);
			updateVisibility();
		}
	}

	@Override
	public void setLoading(boolean show) {
		if (progressBar != null) {
			final int visibility = show ? View.VISIBLE : View.INVISIBLE;
			progressBar.setVisibility(visibility);

			if (show) {
				// Reapplies the window params each time the spinner is shown; hiding only changes
				// its visibility.
				windowManager.updateViewLayout(progressBar, topBarLayoutParams);
			}
		}
	}

	protected void updateVisibility() {
		// With no child the title bar is hidden; with several children currentContent is null and
		// the bar is left as it was.
		if (contentContainer.getChildCount() <= 0) {
			titleBar.setVisibility(View.GONE);
		} else {
			NdFrameInnerContent content = currentContent();
			if (content != null) {
				updateTitleBar(content);
				onContentAttached(content);
			}
		}
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Clears the spinner reference, so later setLoading calls do nothing.
	 */
	public void dismiss() {
		windowManager.removeView(progressBar);
		progressBar = null;
	}

	public void onHide() {
	}

	public int[] getWindowPosition() {
		return null;
	}

	@Override
	public void onClick(View view) {
		final MessageData msgData = null;
		FrameFacade.showPreview(msgData);
	}

	@Override
	public void refresh() {
		NdFrameInnerContent current = currentContent();
		if (current != null) {
			updateTitleBar(current);
		}
	}
}
