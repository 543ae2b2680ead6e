/*
 * Opens a single-choice dialog listing the last six months, newest first, for the recharge list
 * filter. It pre-selects the entry matching the picker's current filter. It passes the current
 * month and year to MonthChoiceListener, which maps the chosen index back to a month.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;

import java.util.Vector;

class MonthChoiceClickListener implements View.OnClickListener {
	final RechargeListContent picker;
	
	MonthChoiceClickListener(RechargeListContent picker) {
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) {
		int selectedYear = picker.initView();
		int selectedMonth = picker.getFilterSubtype();
		int curYear = CommonUtils.getYear();
		int curMonth = CommonUtils.getMonth();
		// This stays 0, the current month, when the filter matches none of the six entries.
		int valSelected = 0;
		Vector vItems = new Vector();
		int years = curYear;
		int months= curMonth;
		
		// list the last six months, newest first
		for( int i = 0; i < 6; i++ ){
			vItems.add(picker.getContext().getString(StringIds.monthItemFormat, years, months + 1));
			if( selectedYear == years && selectedMonth == months ){
				valSelected = i;
			}
			// Months are 0-based and shown as months + 1, and stepping below 0 wraps to 11 in the
			// previous year. For example, current month index 1 in year Y lists months 2 and 1 of
			// Y, then 12, 11, 10 and 9 of Y-1.
			months--;
			if( months < 0 ){
				months = 11;
				years--;					
			}
		}
		new AlertDialog.Builder(picker.getContext())					
			.setSingleChoiceItems((CharSequence[])vItems.toArray(new CharSequence[vItems.size()]), valSelected, 
			new MonthChoiceListener(this, curMonth, curYear))
			.setNegativeButton(StringIds.monthDialogCancel, new CancelClickListener2(this))
			.show().setCanceledOnTouchOutside(false);
	}
}
