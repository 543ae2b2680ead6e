/*
 * Ties PageDownloadListener's handling to a WebSmsPayPage, which goes unchanged to the superclass
 * constructor.
 */
package com.nd.commplatform.request;

/**
 * Hands a file that the page links to over to the browser to download.
 */
class DownloadListenerImpl extends PageDownloadListener {

	DownloadListenerImpl(WebSmsPayPage owner) {
		super(owner);
	}
}
