/*
 * Notified with no arguments when EventDispatcher.fireStart runs.
 */
package com.nd.commplatform;

public interface StartCallback {
    void onStart();
}
