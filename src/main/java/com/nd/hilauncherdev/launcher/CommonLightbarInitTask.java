/*
 * Sets the indicator's page count and current page from the workspace, then asks the launcher to
 * lay it out. It therefore needs the workspace pages to exist when it runs.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Sizes the page indicator once the launcher views are laid out.
 */
class CommonLightbarInitTask implements Runnable {
    final Launcher launcher;

    CommonLightbarInitTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.commonLightbar.setPageCount(launcher.workspace.getChildCount(), launcher.workspace.getCurrentScreen());
        launcher.relayoutLightbar();
    }
}
