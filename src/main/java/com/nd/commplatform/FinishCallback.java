/*
 * A one-method callback; the sender decides what each code means.
 */
package com.nd.commplatform;

/**
 * Receives the int code a flow ends with.
 */
public interface FinishCallback {
    void onFinish(int code);
}
