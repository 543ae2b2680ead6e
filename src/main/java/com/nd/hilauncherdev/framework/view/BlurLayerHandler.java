/*
 * Forwards each message this handler receives to the owning layer's handleMessage.
 */
package com.nd.hilauncherdev.framework.view;

import android.os.Handler;
import android.os.Message;

class BlurLayerHandler extends Handler {

    final BaseBlurLayer layer;

    BlurLayerHandler (BaseBlurLayer layer) {
        this.layer = layer;
    }

    @Override
    public void handleMessage(Message msg) {
        layer.handleMessage(msg);
    }

}
