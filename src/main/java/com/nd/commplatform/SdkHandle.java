/*
 * A one-method listener that carries no data about which screen closed.
 */
package com.nd.commplatform;

/**
 * Told when a screen of the platform closes.
 */
public interface SdkHandle {
    void onActivityClosed();
}
