/*
 * Only ever sets the launcher's binding-finished flag to true; it never clears it.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Marks binding finished shortly after the last item was bound.
 */
class BindingFinishTask implements Runnable {
    final Launcher launcher;

    BindingFinishTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.setBindingFinished(true);
    }
}
