/*
 * A one-method listener; how a non-zero result is handled is up to the implementer.
 */
package com.nd.commplatform;

/**
 * Hears the result code of a flow of the platform: 0 when it succeeded.
 */
public interface Session {
    void onResult(int result);
}
