/*
 * A notice dialog that shows one string resource and an OK button. The layout is inflated in
 * onCreate, so messageText and okButton stay null until the dialog is first shown. The button
 * closes the dialog through the activity's knowDialog field.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

class NoticeDialog extends Dialog
{
	/**
	 * Kept so the dismiss listener can reach the knowDialog field.
	 */
	final AppUninstallActivity activity;
	/**
	 * A string resource id, applied in onCreate.
	 */
	private final int messageRes;
	public TextView messageText;
	public Button okButton;

	NoticeDialog(AppUninstallActivity activity, Context context, int theme, int messageRes)
	{
		super(context, theme);
		  this.activity = activity;
		  this.messageRes = messageRes;
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.myphone_iknow_dialog_view);
		messageText = (TextView)findViewById(R.id.app_running_dialog_text);
		messageText.setText(messageRes);
		okButton = (Button)findViewById(R.id.app_running_dialog_btn);
		okButton.setOnClickListener(new NoticeDismissListener(this));
	}
}
