/*
 * Commits a preview choice: it hides the host's folder, scrolls the workspace to the cell's page,
 * then closes the launcher drawer, in that order.
 */
package com.nd.hilauncherdev.drawer.view;

class PreviewCellCommitTask implements Runnable {
    
    final DrawerPreviewCell cell;
    
    PreviewCellCommitTask(DrawerPreviewCell c){
        this.cell = c;
    }

    @Override
    public void run() {
        cell.host.hideFolder();
        cell.workspace.scrollToPage(cell.cellIndex);
        cell.launcher.closeDrawer();    
         
    }

}
