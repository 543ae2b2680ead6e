/*
 * Receives the int code that EventDispatcher.fireError passes on as an error.
 */
package com.nd.commplatform;

public interface ErrorCallback {
    void onError(int code);
}
