/*
 * The confirm button of the unbind prompt passes the binding's code, as a string, and its title to
 * panel.bindAccount, then closes the dialog.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.entry.StatusItem;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final UnbindClickListener owner;
	final StatusItem binding;
	
	UnbindConfirmListener(UnbindClickListener owner, StatusItem binding) {
		this.owner = owner;
		this.binding = binding;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 		
		owner.panel.bindAccount(binding.getCode() + "",
				binding.getTitle());
		
		dlg.cancel();
	}
}
