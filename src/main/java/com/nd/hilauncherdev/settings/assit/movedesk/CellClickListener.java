/*
 * Handles a tap on one screen thumbnail: makes it the single selected cell, restores the previous
 * cell's normal look, and passes its index to the manager as the move target.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/**
 * 单个cellview的点击事件的监听者
 *
 */
class CellClickListener implements View.OnClickListener
{
  private int cellIndex;
  final MoveDeskItemPreActivity activity;
  
  public CellClickListener(MoveDeskItemPreActivity activity, int index)
  {
    this.activity = activity;
    // The -1 placeholder is overwritten at once by the given index.
    this.cellIndex = -1;
    cellIndex = index;
  }

  public void onClick(View cellView) {
    cellView.invalidate();
    // 仅在未处于屏幕预览模式且可选屏时响应
    if(activity.selectedIndex == cellIndex || activity.currentMode == 10002 || !activity.isFirstMoveDesk){
    	return ;
    }
    
    if(activity.selectedIndex != cellIndex){
    	// A new target screen makes any loaded cells stale, so the next step reloads them through
    	// moveDesktop instead of reusing them.
    	activity.hasLoaded = false;
    }
    
    activity.selectedIndex = cellIndex;
    if(activity.selectedCell != null){
      activity.selectedCell.setCellBackground(activity.normalBackground);
      activity.selectedCell.setBadgeVisible(false);
      activity.selectedCell.invalidate();
    }
    
    ((MoveDeskItemPreScaleCellView)cellView).setCellBackground(activity.selectedBackground);
    activity.selectedCell = ((MoveDeskItemPreScaleCellView)cellView);
    activity.selectedCell.setBadgeVisible(true);
    activity.selectedCell.invalidate();
    // The manager keeps this index and hands it to the data source when moveDesktop runs.
    activity.loader.setTargetScreen(activity.selectedIndex);
    // Footer item 1 is enabled once a screen is chosen, so the user can go on.
    activity.footerView.setItemEnabled(1, true);
  }
}
