/*
 * Shows a progress dialog as soon as it is constructed and runs the given click listener on a
 * separate ClickActionThread, which dismisses the dialog once the listener returns or throws. The
 * dialog stays up for the whole run. The constructors pass their message argument to setTitle and
 * their title argument to setMessage.
 */
package com.nd.hilauncherdev.framework.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * 带阻塞的线程处理的进度对话框
 * 
 */

public class BlockingProgressDialog extends ProgressDialog {

	private View.OnClickListener clickListener = null;
	private ClickActionThread workerThread = null;
    private long startTime;

	public BlockingProgressDialog(Context context, String title, View.OnClickListener clickListener) {
		this(context, null, title, clickListener);
	}

	public BlockingProgressDialog(Context context, String title, View.OnClickListener clickListener, boolean cancelAble) {
		this(context, null, title, clickListener, cancelAble);
	}

	public BlockingProgressDialog(Context context, String message, String title, View.OnClickListener clickListener) {
		super(context);
		// Not cancelable here, so the back key cannot close the dialog before the worker finishes.
		this.setCancelable(false);
		this.clickListener = clickListener;
		// A null message leaves the dialog without a title.
		if (message != null) {
			this.setTitle(message);
		}
		setMessage(title);
		// Runs last, after title and message are set, so the dialog is visible before the listener
		// starts.
		startWorker();
	}

	public BlockingProgressDialog(Context context, String message, String title, View.OnClickListener clickListener, boolean cancelAble) {
		super(context);
		this.setCancelable(cancelAble);
		this.clickListener = clickListener;
		if (message != null) {
			this.setTitle(message);
		}
		setMessage(title);
		startWorker();
	}

	private void startWorker() {
		show();
		workerThread = new ClickActionThread(this, clickListener);
		workerThread.start();
	}

	/**
	 * Package-private hook used by ClickActionThread.
	 */
	final void dismissDialog() {
		dismiss();
	}

    public long getStartTime() {
        return startTime;
    }
}
