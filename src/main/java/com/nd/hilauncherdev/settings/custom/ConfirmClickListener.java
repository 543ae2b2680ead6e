/*
 * Click handler for the confirm button of FontSizeDialog: it stores the owner's currentSize in
 * PersonalSettings, shows it in the preference summary and the preview view, sends a refresh
 * broadcast, then dismisses the dialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.settings.PersonalSettings;

class ConfirmClickListener implements View.OnClickListener{
	 private final Preference preference;
	 private final TextView previewView;
	 final FontSizeDialog owner;
	 
	 ConfirmClickListener(FontSizeDialog owner, Preference preference, TextView previewView){
		 this.owner = owner;
		 this.preference = preference;
		 this.previewView = previewView;
	 }
	 
	 @Override
     public void onClick(View v) {
		PersonalSettings.getInstance().setFontAppNameSize(this.owner.currentSize);
		// Either target may be null, and each is updated only when present.
		if(preference != null){
			preference.setSummary(this.owner.currentSize + "");
		}
		
		if(previewView != null){
			previewView.setText(this.owner.currentSize + "");
		}
		
		// The broadcast is sent only after the new size has been stored in PersonalSettings.
		Intent refreshIntent = new Intent("nd.panda.action.internal.refresh.app.name");
		this.owner.context.sendBroadcast(refreshIntent);
		
		this.owner.getDialog().dismiss();
	 }
}
