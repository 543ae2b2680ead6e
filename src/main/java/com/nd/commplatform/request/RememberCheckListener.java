package com.nd.commplatform.request;

import android.widget.CompoundButton;

/**
 * Stores the checkbox state on the owner, then refreshes the owner so it reflects the new value.
 */
class RememberCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		owner.rememberChecked = isChecked;
		owner.refreshState();
	}

	RememberCheckListener(AccountFormContent owner)
	{
		this.owner = owner;
	}

	final AccountFormContent owner;
}
