/*
 * Modal download dialog that shows a file name, a percentage bar and a size line, plus a cancel
 * button. The constructor inflates the layout and looks up the views, then fills in the
 * placeholder size and title text. It creates a DownloadProgressListener, which the downloader
 * gets through getProgressListener and which updates the bar and the size line. Cancelling by
 * button or BACK calls the CancelListener first and then closes the dialog.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadProgressDialog extends AlertDialog {
	Context context;
	ProgressBar progressBar;
	private TextView titleView;
	TextView sizeView;
	private LayoutInflater inflater;
	Button cancelButton;
	private String fileName;
	private ProgressListener progressListener;
	/**
	 * Package-visible so that DownloadCancelClickListener and onKeyDown can notify it; null means
	 * no one is told.
	 */
	CancelListener cancelListener;

	public DownloadProgressDialog(String fileName, Context context) {
		super(context);
		this.context = context;
		this.fileName = fileName;
		inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		LinearLayout rootView = (LinearLayout) inflater.inflate(
				LayoutIds.download_progress_dialog, null);

		this.progressBar = ((ProgressBar) rootView
				.findViewById(ViewIds.download_progress));
		// A maximum of 100 matches the percentage that DownloadProgressListener computes.
		this.progressBar.setMax(100);
		this.titleView = ((TextView) rootView.findViewById(ViewIds.download_title));
		// sizeView must be assigned before initSizeText, which writes into it.
		this.sizeView = ((TextView) rootView.findViewById(ViewIds.download_size));
		initSizeText();
		initListener();
		this.cancelButton = (Button) rootView.findViewById(ViewIds.download_cancel);
		this.cancelButton.setOnClickListener(new DownloadCancelClickListener(
				this));
		initTitle();
		setView(rootView);
	}

	private void initSizeText() {
		// Both placeholders are "--" until the first progress report arrives.
		String result = String.format(this.context.getResources()
				.getString(StringIds.download_size_kb_kb), new Object[] {
				"--", "--" });
		this.sizeView.setText(result);
	}

	private void initTitle() {
		if (this.titleView == null)
			return;
		String titleTemplate = this.context.getResources().getString(
				StringIds.download_title);
		// The title template is formatted with the file name given to the constructor.
		String title = String.format(titleTemplate, new Object[] { this.fileName });
		this.titleView.setText(title);
	}

	private void initListener() {
		this.progressListener = new DownloadProgressListener(this);
	}

	public ProgressListener getProgressListener() {
		return this.progressListener;
	}

	public void setCancelListener(CancelListener listener) {
		this.cancelListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		// BACK cancels the same way the cancel button does, and the listener is told
		// before the dialog closes.
		case KeyEvent.KEYCODE_BACK:
			if (this.cancelListener != null)
				this.cancelListener.onCancel();
			cancel();
			// Returning false after cancelling reports the key as not handled.
			ret = false;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
