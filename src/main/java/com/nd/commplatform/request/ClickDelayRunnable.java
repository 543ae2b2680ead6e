/*
 * Deferred task that calls pickFromGallery on the listener's profile panel once the 50 ms delay
 * set by ActionClickListener4 has passed.
 */
package com.nd.commplatform.request;

final class ClickDelayRunnable implements Runnable {
    final ActionClickListener4 listener;

    ClickDelayRunnable(ActionClickListener4 clickListener) {
        listener = clickListener;
    }

    @Override
    public void run() {
        listener.panel.pickFromGallery();
    }
}
