/*
 * Each call names its request by id, so one listener can serve several requests.
 */
package com.nd.commplatform.request;

/**
 * Told by the download engine of the HTTP status a request got, before its body is read.
 */
public interface DownloadProgressCallback {

	void onStatus(int requestId, int status);
}
