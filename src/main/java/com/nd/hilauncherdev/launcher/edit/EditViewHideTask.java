/*
 * Runs later on behalf of the edit view and hides it either with or without animation.
 */
package com.nd.hilauncherdev.launcher.edit;

/**
 * Hides the edit view once the activity it started is in front.
 */
class EditViewHideTask implements Runnable {
    final LauncherEditView editView;
    private final boolean animated;

    EditViewHideTask(LauncherEditView editView, boolean animated) {
        this.editView = editView;
        this.animated = animated;
    }

    @Override
    public void run() {
        if (animated) {
            // The animated flag chosen at construction picks between the two ways of hiding.
            editView.hideWithAnimation();
        } else {
            editView.hideEditView();
        }
    }
}
