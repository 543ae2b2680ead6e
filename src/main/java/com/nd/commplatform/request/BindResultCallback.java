/*
 * Handles a bind result for PlatformBindContent. On code 0 with result 1, it records the binding
 * in bindedList, either adding a new StatusItem or updating and re-enabling the existing one. It
 * then shows a success dialog whose OK and cancel lead back to preview. A result other than 1
 * shows the bind-failed message, and a nonzero code shows the error for that code.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

final class BindResultCallback extends SessionBase {
	final PlatformBindContent panel;

	BindResultCallback(PlatformBindContent panel) {
		this.panel = panel;
	}
	
	public void onResult(int code, Integer result){				
		// This runs on every path, before the code is examined.
		panel.updateLoadingDepth(false);
		
		if (code == 0) {
			if (result.intValue() == 1) {	// binding succeed				
				StatusItem binded = panel.findBindedAccount(panel.platformInfo);
				if (binded == null) {	// first bind
					binded = new StatusItem();
					// Integer.parseInt throws NumberFormatException if the platform code is not
					// numeric.
					binded.setCode(Integer.parseInt(panel.platformInfo.getCode()));
					binded.setTitle(panel.nameInput.getText().toString());					
					panel.bindedList.add(binded);
				}
				else {	// re-bind
					// Only the re-bind path trims the typed name; a first bind stores it as
					// entered.
					binded.setTitle(panel.nameInput
							.getText().toString().trim());
					binded.setCode(Integer.parseInt(panel.platformInfo.getCode()));
					binded.setEnabled(true);
				}		
				String message = panel.getContext().getString(
						StringIds.bindSuccessMessage,
						new Object[]{panel.platformInfo.getName(), 
								panel.nameInput.getText().toString(), 
								SdkCore.getInstance()
				        .getAccountId()});
				AlertDialog.Builder appAlert = new AlertDialog.Builder(panel.getContext());			  
				appAlert.setMessage(message);
				appAlert.setPositiveButton(StringIds.confirmButton, new BindOkClickListener(this));							  
				appAlert.setOnCancelListener(new BindCancelListener(this));
				appAlert.show().setCanceledOnTouchOutside(false);								  							
			}
			else {
					ErrorDialog.show(panel.getContext(),
							StringIds.bindFailedMessage);	
			}
		}
		else {
			ErrorDialog.show(this, panel.getContext(), code);
		}
	}
	@Override
	public void dispatch(int code, Object result) {
		onResult(code, (Integer)result);
	}
}
