/*
 * Any click on the attached view opens content 1007 through FrameFacade, passing no extra data.
 */
package com.nd.commplatform.request;

import android.view.View;

class ActionClickListener3 implements View.OnClickListener
{

	@Override
	public void onClick(View v)
	{
		FrameFacade.openContent(1007, null);
	}

	ActionClickListener3(AccountFormContent owner)
	{
		this.owner = owner;
	}

	final AccountFormContent owner;
}
