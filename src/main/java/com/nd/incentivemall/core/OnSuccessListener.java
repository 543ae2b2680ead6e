/*
 * Called on the main thread by HttpConnector with the request id and the reply's byte count.
 */
package com.nd.incentivemall.core;

/**
 * Told that the reply of a mall request has been read in full.
 */
interface OnSuccessListener {
	void onSuccess(int requestId, int length);
}
