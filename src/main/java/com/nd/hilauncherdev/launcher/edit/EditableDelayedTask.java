/*
 * Sets the edit view's editable state to a value fixed at construction when the task runs.
 */
package com.nd.hilauncherdev.launcher.edit;

/**
 * Lets the edit view take taps again, or not, after a delay.
 */
class EditableDelayedTask implements Runnable {
    final LauncherEditView editView;
    private final boolean editable;

    EditableDelayedTask(LauncherEditView editView, boolean editable) {
        this.editView = editView;
        this.editable = editable;
    }

    @Override
    public void run() {
        editView.setEditable(editable);
    }
}
