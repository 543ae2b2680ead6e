/*
 * Called with a request's id and an int length.
 */
package com.nd.commplatform.request;

/**
 * Told by the download engine that the reply of a request has been read in full.
 */
public interface ResponseListener3 {

	void onResponse(int requestId, int length);
}
