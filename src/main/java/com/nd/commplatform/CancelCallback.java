/*
 * Receives an int code when an operation is cancelled through EventDispatcher.fireCancel.
 */
package com.nd.commplatform;

public interface CancelCallback {
    void onCancel(int code);
}
