/*
 * Click handler for the cancel button of FontSizeDialog: it only dismisses the dialog, so the size
 * picked on the seek bar is neither stored nor shown anywhere.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final FontSizeDialog owner;
	 
	 CancelClickListener(FontSizeDialog owner){
		 this.owner = owner;
	 }
	 
	 @Override
     public void onClick(View v) {
		 this.owner.getDialog().dismiss();
	 }
}
