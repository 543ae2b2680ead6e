/*
 * Ties PageDownloadListener's handling to a WebOrderPayPage, which goes unchanged to the
 * superclass constructor.
 */
package com.nd.commplatform.request;

/**
 * Hands a file that the page links to over to the browser to download.
 */
class DownloadListenerB extends PageDownloadListener {

	DownloadListenerB(WebOrderPayPage owner) {
		super(owner);
	}
}
