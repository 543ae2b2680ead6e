/*
 * Deferred task that calls captureFromCamera on the listener's profile panel once the 50 ms delay
 * set by ActionClickListener4 has passed.
 */
package com.nd.commplatform.request;

final class ClickDelayRunnableAlt implements Runnable {
    final ActionClickListener4 listener;

    ClickDelayRunnableAlt(ActionClickListener4 clickListener) {
        listener = clickListener;
    }

    @Override
    public void run() {
        listener.panel.captureFromCamera();
    }
}
