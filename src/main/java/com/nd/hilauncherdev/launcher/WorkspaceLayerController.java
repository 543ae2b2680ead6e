/*
 * Links the launcher to its workspace and workspace layer, and keeps the last launcher built in a
 * static so that WorkspaceLayer can ask for the navigation page to be prepared without holding a
 * controller.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Ties the workspace to the layer that holds it and the navigation page.
 */
public class WorkspaceLayerController {

    /**
     * Each new controller overwrites this, so prepareShowNavigation always acts on the most
     * recently constructed launcher.
     */
    private static Launcher current;

    private final Launcher launcher;
    private Workspace workspace;
    private WorkspaceLayer workspaceLayer;

    public WorkspaceLayerController(Launcher launcher) {
        this.launcher = launcher;
        current = launcher;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void setWorkspaceLayer(WorkspaceLayer workspaceLayer) {
        this.workspaceLayer = workspaceLayer;
    }

    /**
     * Before the navigation page slides in: a drag or an open folder on the workspace is ended,
     * and the navigation page is built if it is not yet.
     */
    public static void prepareShowNavigation() {
        Launcher launcher = current;
        if (launcher == null) {
            return;
        }
        // A drag is cancelled only while one is running.
        if (launcher.getDragController().isDragging()) {
            launcher.getDragController().cancelDrag();
        }
        launcher.closeOpenFolder();
        // Called for its effect; the returned view is not used here.
        launcher.getNavigationView();
    }
}
