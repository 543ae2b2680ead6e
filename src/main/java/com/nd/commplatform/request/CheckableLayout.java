/*
 * Relative layout that implements Checkable so a list can mark a row as checked, and it forwards
 * each change to its direct Checkable children.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

final class CheckableLayout extends RelativeLayout implements Checkable {	
	final ListViewHelper owner;
	
	private boolean checked = false;

	public CheckableLayout(ListViewHelper listViewHelper, Context context) {
		super(context);
		owner = listViewHelper;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean pChecked) {
		// Only direct children are updated; Checkable views nested deeper keep their own state.
		this.checked = pChecked;
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = this.getChildAt(i);
			if (v instanceof Checkable) {
				((Checkable)v).setChecked(this.checked);
			}
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
