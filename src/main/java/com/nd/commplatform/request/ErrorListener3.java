/*
 * A listener shared by many requests uses the request id to ignore the others.
 */
package com.nd.commplatform.request;

/**
 * Told by the download engine that a request ended with an HTTP status other than success.
 */
public interface ErrorListener3 {

	void onError(int requestId, int statusCode);
}
