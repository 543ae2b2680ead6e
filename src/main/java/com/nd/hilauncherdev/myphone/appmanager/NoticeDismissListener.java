/*
 * Closes a notice dialog when its OK button is clicked. It dismisses the dialog stored in
 * knowDialog, which showKnowDialog sets to the notice it most recently created.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class NoticeDismissListener
	implements android.view.View.OnClickListener
{
	final NoticeDialog dialog;

	NoticeDismissListener(NoticeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
	  dialog.activity.knowDialog.dismiss();
	}
}
