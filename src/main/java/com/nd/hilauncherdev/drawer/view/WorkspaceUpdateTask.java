/*
 * Runnable that asks a drawer preview workspace to relayout, so the call can be posted to run
 * later.
 */
package com.nd.hilauncherdev.drawer.view;

class WorkspaceUpdateTask implements Runnable {
    
    final DrawerPreviewWorkspace workspace;
    
    WorkspaceUpdateTask(DrawerPreviewWorkspace w){
        this.workspace = w;
    }
        
    
    @Override
    public void run() {
        workspace.relayout();
    }

}
