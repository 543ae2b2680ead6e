/*
 * Click handler for a platform row whose view tag holds the PlatformInfo. Without an enabled
 * binding, it opens a bind page with a 4004 message carrying the platform and bindedList: 1116 for
 * type 1, 1118 otherwise. With an enabled binding, it asks for confirmation, which
 * UnbindConfirmListener carries out.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;

import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.entry.StatusItem;

class UnbindClickListener implements View.OnClickListener {
	final AccountListContent panel;
	
	UnbindClickListener(AccountListContent panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
        PlatformInfo pf = (PlatformInfo)v.getTag();
        StatusItem binding = panel.findBindedAccount(pf);        
        // A disabled binding is treated like no binding, so the bind page opens again.
        if ( binding == null || !binding.isEnabled())
        {
			MessageData evt = new MessageData(4004);
			evt.put("platform", v.getTag());
			evt.put("binded", panel.bindedList);
			if (pf.getType() == 1 ) {
				FrameFacade.openContent(1116, evt);
			}
			else {
				FrameFacade.openContent(1118, evt);
			}
        }
        else {        	
        	// no unbind prompt for the platform of the current account
        	StatusItem curAccount = UserSession.getInstance().getPlatformAccount();
        	// The codes are compared as strings, so code 3 matches "3" but not "03". The platform
        	// of the current account gets no prompt at all.
        	if (curAccount != null  && String.valueOf(curAccount.getCode()).equals(pf.getCode())) {
        		return;
        	}
        	
        	
        	String message = panel.getResources().getString(
                    StringIds.unbindConfirmMessage,
                    new Object[]{pf.getName(), ""});        	
        	AlertDialog.Builder appAlert = new AlertDialog.Builder(panel.getContext());			  
			appAlert.setMessage(message);
			appAlert.setPositiveButton(StringIds.confirmButton, new UnbindConfirmListener(this, binding));
			appAlert.setNegativeButton(StringIds.cancelButton, null);				  							  
			appAlert.show().setCanceledOnTouchOutside(false);			
        }
    }
}
