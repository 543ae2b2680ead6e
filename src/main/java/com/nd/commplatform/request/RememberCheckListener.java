package com.nd.commplatform.request;

import android.widget.CompoundButton;

/**
 * Keeps or drops the automatic login as the checkbox says.
 */
class RememberCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		SdkCore.getInstance().updateLoginState(isChecked, owner.getContext());
	}

	RememberCheckListener(AccountFormContent owner)
	{
		this.owner = owner;
	}

	final AccountFormContent owner;
}
