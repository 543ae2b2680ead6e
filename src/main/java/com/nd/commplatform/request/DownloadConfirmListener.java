/*
 * Holds the name, URL, package and app id parsed from a download link. When the dialog's confirm
 * button is pressed, it passes them to the owning client's host download call.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener
{
	final GameWebViewClient owner;
	final String url;
	final String appName;
	final String packageName;
	final int appId;

	DownloadConfirmListener (GameWebViewClient _owner, String url, String appName, String packageName, int appId)
	{
		owner = _owner;
		this.url = url;
		this.appName = appName;
		this.packageName = packageName;
		this.appId = appId;
	}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		owner.host.download (appName, url, packageName, appId);
	}
}
