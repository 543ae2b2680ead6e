package com.nd.hilauncherdev.launcher.preview;

/**
 * Add page view task.
 */
class AddPageTask implements Runnable {
    /**
     * Posted after a drag ends to put the add cell back at the end.
     */
    final PreviewWorkspace workspace;

    /**
     * Stores the {@link PreviewWorkspace}.
     */
    AddPageTask(PreviewWorkspace view) {
        workspace = view;
    }

    /**
     * Add an add page to last.
     */
    @Override
    public void run() {
        workspace.addPage();
    }
}
