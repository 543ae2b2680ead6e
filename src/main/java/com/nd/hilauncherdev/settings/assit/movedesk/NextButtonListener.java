/*
 * Advances the wizard one step from the current mode. It confirms the chosen app and loads its
 * layout, then confirms the target screen and loads its cells. It then clears the old desktop,
 * either at once or after the warning step with an optional backup.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

/**
 * next按键的监听者
 *
 */
class NextButtonListener implements View.OnClickListener
{
  final MoveDeskItemPreActivity activity;
  
  NextButtonListener(MoveDeskItemPreActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    boolean isChecked;
    switch (activity.currentMode)
    {
    case 10000: // 应用选择
      if(activity.adapter.getSelectedItem() == null){
    	  ToastNotifier.showToast(activity.context, activity.context.getText(R.string.moveteskitem_none_selected));
    	  break;
      }
      
      // A different app discards the old data source and builds a new one; the same app reuses the
      // loaded layout and only switches mode.
      if(activity.currentInfo != activity.adapter.getSelectedItem()){
    	  activity.loader.notifyCallbackFinished();
    	  activity.hasLoaded = false;
    	  
    	  // A first move starts with no screen chosen, so the user must tap one; otherwise the
    	  // configured default screen is preselected.
    	  if(activity.isFirstMoveDesk){
    		  activity.dataSource = new CompactDesktopController(activity.context);
    		  activity.selectedIndex = -1;
    	  }else{
	    	  activity.dataSource = new FullDesktopController(activity.context);
	    	  activity.selectedIndex = ConfigPreferences.getInstance().getDefaultScreen(2);
    	  }
    	  
      		// The new data source must be set before moveItem, whose task calls its initialize.
      		activity.loader.setCallback(activity.dataSource);
      		
    	  	activity.loader.moveItem(activity.adapter.getSelectedItem());
    	  	activity.currentInfo = activity.adapter.getSelectedItem();
      }else{
    	    activity.currentMode = 10001;
    	  	activity.updateMode();
      }
      break;
    case 10001: // 布局预览
      if(activity.selectedIndex == -1){
    	  // The title text is reused as the hint shown when no screen is chosen.
    	  ToastNotifier.showToast(activity.context, activity.titleText.getText());
    	  return;
      }
      	
      	if(activity.selectedIndex != -1){
      		if(!activity.hasLoaded){
      			activity.loader.moveDesktop();
      		}else{
      			activity.loadCallback.onCellsLoaded();
      		}
      	}
      break;
    case 10002: // 屏幕预览
      // A first move skips the warning step and clears without a backup.
      if(activity.isFirstMoveDesk){
    	  activity.loader.moveDesktopWithBackup(false);
    	  break;
      }
      activity.currentMode = 10003;
      activity.updateMode();
      break;
    case 10003: // 清除提醒
    	isChecked = false;
    	if(activity.checkBox.isChecked()){
    		isChecked = true;
    	}
    	activity.loader.moveDesktopWithBackup(isChecked);
    	break;
    }
  }
}
