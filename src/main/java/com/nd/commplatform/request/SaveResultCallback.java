/*
 * Handles a save result for PlatformBindContent. On code 0, it appends a new StatusItem with the
 * platform code and the typed name to bindedList. It then shows the success dialog, whose OK and
 * cancel lead back to preview. Any other code shows the error dialog for that code.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

final class SaveResultCallback extends SessionBase {
	final PlatformBindContent panel;

	SaveResultCallback(PlatformBindContent panel) {
		this.panel = panel;
	}
	
	@Override
	public void dispatch(int code, Object result){
		panel.updateLoadingDepth(false);					
		if (code == 0) {
			StatusItem binded = new StatusItem();
			// Integer.parseInt throws NumberFormatException if the platform code is not numeric.
			binded.setCode(Integer.parseInt(panel.platformInfo.getCode()));
			binded.setTitle(panel.nameInput.getText().toString());					
			panel.bindedList.add(binded);
			
			// The message is filled with the platform name, the typed name and the current account
			// id, in that order.
			String message = panel.getContext().getString(
					StringIds.bindSuccessMessage, 
					new Object[]{panel.platformInfo.getName(), 
							panel.nameInput.getText().toString(), 
							SdkCore.getInstance()
			        .getAccountId()});
			AlertDialog.Builder appAlert = new AlertDialog.Builder(panel.getContext());			  
			appAlert.setMessage(message);
			appAlert.setPositiveButton(StringIds.confirmButton, new OkClickListener(this));							  
			appAlert.setOnCancelListener(new ExitCancelListener(this));
			appAlert.show().setCanceledOnTouchOutside(false);		  								
		}
		else {
			ErrorDialog.show(this, panel.getContext(), code);
		}								
	}
}
