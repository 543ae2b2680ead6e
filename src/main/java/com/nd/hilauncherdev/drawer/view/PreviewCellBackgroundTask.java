/*
 * Sets a preview cell's hover background according to whether its 1x1 target slot in the host is
 * empty, then starts the cell's shrink animation.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;

class PreviewCellBackgroundTask implements Runnable {
    
    final DrawerPreviewCell cell;
    
    PreviewCellBackgroundTask(DrawerPreviewCell c){
        this.cell = c;
    }
        
    @Override
    public void run() {
        // 判断目标位置格子是不是为空
        if (cell.host.isCellEmpty(cell.cellIndex, 1, 1)) {
            cell.setBackgroundResource(R.drawable.workspace_cell_hover);
        } else {
            // An occupied slot gets the reorder highlight instead.
            cell.setBackgroundResource(R.drawable.workspace_reorder_hover);
        }
        
        cell.animateShrink();
    }

}
