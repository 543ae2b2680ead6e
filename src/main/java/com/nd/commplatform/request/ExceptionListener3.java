/*
 * PacketRequest's listener reports -2 only when the id matches and the code isn't zero.
 */
package com.nd.commplatform.request;

/**
 * Told by the download engine that a request failed with an exception before a reply came.
 */
public interface ExceptionListener3 {

	void onException(int requestId, int code, Exception exception);
}
