/*
 * Handles an unbind result for AccountListContent. On code 0, it removes the binding whose code
 * equals the returned provider id and re-renders the accounts; otherwise it shows an error.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

final class UnbindResultCallback extends SessionBase {
	final AccountListContent panel;

	UnbindResultCallback(AccountListContent panel) {
		this.panel = panel;
	}

	public void removeBinding(int code, String providerId){
		panel.updateLoadingDepth(false);
		if (code == 0) {
			// Update binding
			for(Object item:panel.bindedList){ StatusItem binding = (StatusItem) item;
				// Integer.valueOf throws NumberFormatException for a non-numeric id.
				if(binding.getCode() == Integer.valueOf(providerId)){
					// The break right after remove stops iteration before the changed list is
					// traversed further.
					panel.bindedList.remove(binding);
					break;
				}
			}
			panel.renderAccounts(panel.accountList);
		}
		else {
			ErrorDialog.show(this, panel.getContext(), code);
		}				
	}
	
	@Override
	public void dispatch(int code, Object result) {
		removeBinding(code, (String)result);
	}
}
