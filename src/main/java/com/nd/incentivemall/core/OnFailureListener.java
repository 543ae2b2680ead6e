/*
 * Called on the main thread by HttpConnector with the request id, code -1 and the exception.
 */
package com.nd.incentivemall.core;

/**
 * Told that a mall request failed with an exception before a reply came.
 */
interface OnFailureListener {
	void onFailure(int requestId, int code, Exception e);
}
