/*
 * Dialog button listener that holds the download details captured when the prompt was built. On
 * click, it hands them unchanged to the owning DownloadPrompt's startDownload.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startDownload(url, name, packageName, appId);
	}

	final int				appId;
	final String			packageName;
	final String			url;
	final String			name;
	final DownloadPrompt		owner;

	DownloadClickListener(DownloadPrompt owner, String url,
			String name, String packageName, int appId) {
		super();
		this.owner = owner;
		this.url = url;
		this.name = name;
		this.packageName = packageName;
		this.appId = appId;
	}
}
