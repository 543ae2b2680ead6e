/*
 * Decides, when run after a delay, whether a widget host view's long press fires. It fires only if
 * the view is still attached and focused, its attach count still matches the one saved by
 * saveAttachCount, and no long press is already pending.
 */
package com.nd.hilauncherdev.launcher;

class LongPressChecker implements Runnable{
    
    final LauncherAppWidgetHostView hostView;
    private int attachCount;

    LongPressChecker(LauncherAppWidgetHostView hostView) {
        this.hostView = hostView;
    }

    public void saveAttachCount() {
        attachCount = hostView.getAttachCount();
    }

    @Override
    public void run() {
        if (hostView.getParent() != null && hostView.hasWindowFocus()
                && attachCount == hostView.getAttachCount() && !hostView.longPressPending) {
            if (hostView.performLongClick()) {
                hostView.longPressPending = true;
            }
        }
    }
}
