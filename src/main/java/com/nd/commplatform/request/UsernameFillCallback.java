/*
 * Handles a user-name lookup result for AccountFormContent: it calls updateLoadingDepth(false),
 * then on code 0 caches the name and fills an empty username field, otherwise it shows an error
 * dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class UsernameFillCallback extends SessionBase
{

	@Override
	public void dispatch(int what, Object extra)
	{
		// extra has to be a String or null, or this cast throws.
		onUsernameResult(what, (String)extra);
	}

	public void onUsernameResult(int error, String username)
	{
		owner.updateLoadingDepth(false);
		if (error == 0)
		{
			owner.cachedText = username;
			// A name the user has already typed is never overwritten.
			if (owner.usernameInput.getText().toString().length() == 0)
				owner.usernameInput.setText(username);
		} else
		{
			ErrorDialog.show(this, owner.getContext(), error);
		}
	}

	UsernameFillCallback(AccountFormContent owner)
	{
		this.owner = owner;
	}

	final AccountFormContent owner;
}
