/*
 * Runnable that retries a missing icon bitmap, counting each retry in drawRetries, and always
 * repaints.
 */
package com.nd.hilauncherdev.app.ui.view;

class IconMaskDelayedTask implements Runnable {
    final IconMaskTextView view;

    IconMaskDelayedTask(IconMaskTextView aview) {
        view = aview;
    }

    @Override
    public void run() {
        if (view.iconBitmap == null) {
            view.onRefresh();
            view.drawRetries += 1;
        }
        view.invalidate();
    }
}
