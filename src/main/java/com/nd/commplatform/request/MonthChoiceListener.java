/*
 * Turns the index picked in the month dialog back into a year and 0-based month, applies them with
 * picker.setFilter, and closes the dialog.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class MonthChoiceListener implements DialogInterface.OnClickListener {
	final MonthChoiceClickListener owner;
	final int startMonth;
	final int startYear;
	
	MonthChoiceListener(MonthChoiceClickListener owner, int startMonth, int startYear) {
		this.owner = owner;
		this.startMonth = startMonth;
		this.startYear = startYear;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 
		// the item index counts back from the start month
		int months = startMonth - val;
		int years = startYear;
		// Index 3 with start month 1 gives -2, which wraps to month 10 of the previous year, the
		// fourth list entry. With six entries, at most one wrap happens.
		while( months < 0 ){
			months = months + 12;
			years--;					
		}
		owner.picker.setFilter(years, months);
		dlg.cancel();
	}
}
