/*
 * Called on the main thread by HttpConnector with the request id and the status outside 200..299.
 */
package com.nd.incentivemall.core;

/**
 * Told that a mall request ended with an HTTP status other than success.
 */
interface OnErrorListener {
	void onError(int requestId, int statusCode);
}
