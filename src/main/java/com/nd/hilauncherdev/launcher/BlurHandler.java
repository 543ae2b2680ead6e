/*
 * Receives the codes sent by BlurAnimatedTask and acts on the layer on the thread whose looper
 * this handler was created on.
 */
package com.nd.hilauncherdev.launcher;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the blur layer's fades on the main thread: 1 the blur is ready, 2 hide, 3 redraw.
 */
class BlurHandler extends Handler {
    final BlurLayer layer;

    BlurHandler(BlurLayer layer) {
        this.layer = layer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // A fade-in starts only if the layer still reports ready when the message is handled.
            if (layer.isReady()) {
                layer.fadeIn();
            }
            break;
        case 2:
            layer.fadeOut();
            break;
        case 3:
            layer.invalidate();
            break;
        }
    }
}
