/*
 * Builds a progress dialog that cannot be cancelled and that shows itself during construction. It
 * then starts a ClickRunnerThread holding the dialog and the click listener. dismissDialog closes
 * the dialog.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

public class DismissableProgressDialog extends ProgressDialog {

	private View.OnClickListener clickListener;
	private ClickRunnerThread dismissThread = null;
	
	public DismissableProgressDialog(Context context, String message, View.OnClickListener clickListener) {
		this(context,null,message,clickListener);
	}
	
	public DismissableProgressDialog(Context context, String title, String message, View.OnClickListener clickListener) {
		super(context);

		// The back key cannot close it, so only a dismiss call ends it.
		setCancelable(false);
		
		this.clickListener = clickListener;
		if (title != null)
		{
			setTitle(title);
		}
		setMessage(message);
		
		startDismissTimer();
	}
	
	private void startDismissTimer()
	{
		show();
		dismissThread = new ClickRunnerThread(this, clickListener);
		dismissThread.start();

	}
	final void dismissDialog()
	{
		dismiss();
	}
}
