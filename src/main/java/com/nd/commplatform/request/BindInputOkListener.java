/*
 * Handles OK in the password input dialog by checking the entered text and, if it passes, starting
 * a password change whose result goes to a BindCallback tied to this listener.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class BindInputOkListener implements DialogInterface.OnClickListener {
	final AccountDialogHost host;
	final EditText input;

	BindInputOkListener(AccountDialogHost host, EditText input) {
		this.host = host;
        this.input = input;
	}

	@Override
	public void onClick(DialogInterface dlg, int val) { 
		String passWord = input.getText().toString();
        // Empty input shows a short toast, and input failing CommonUtils.isValidPassword shows an
        // error dialog. Both return before any request is sent.
        if (passWord == null || passWord.length() == 0) {
			Toast.makeText(host.getContext(), host.getContext()
			        .getString(StringIds.emptyInputHint),
			        Toast.LENGTH_SHORT).show();
			return;
		}
        else if (!CommonUtils.isValidPassword(passWord))
        {
        	ErrorDialog.show(host.getContext(),
        			StringIds.invalidPassword);
			return;
		}
			
		BindCallback task = new BindCallback(this);				
		// The depth is lowered and raised around replaceCall. This pairs with the single
		// updateLoadingDepth(false) in BindCallback.dispatch.
		host.updateLoadingDepth(false);
		host.replaceCall(1, task, true);
		host.updateLoadingDepth(true);
		
		SdkCore.getInstance().changePassword2(null, passWord,			
		        host.getContext(), task);
        dlg.cancel();
	}
}
