/*
 * This is the month picker's negative button; it closes the dialog and leaves the current filter
 * unchanged.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	final MonthChoiceClickListener owner;
	
	CancelClickListener2(MonthChoiceClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 
				
		dlg.cancel();
	}
	
}
