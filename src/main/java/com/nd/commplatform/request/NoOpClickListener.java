/*
 * Negative-button handler that does nothing itself; the dialog's own button handling dismisses it,
 * so the download is skipped.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
	final GameWebViewClient owner;

	NoOpClickListener (GameWebViewClient _owner)
	{
		owner = _owner;
	}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
	}
}
