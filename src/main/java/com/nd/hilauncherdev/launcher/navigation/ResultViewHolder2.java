/*
 * Holds the views of one SearchResultAdapter2 row, stored as the row's tag so recycled rows are
 * rebound without lookups. The item field lets icon callbacks check that the row still shows their
 * item.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ResultViewHolder2
{
  Object item;
  
  ImageView icon;
  
  TextView title;
  
  TextView subtitle;
  
  View smsButton;
  ImageView smsIcon;
  
  View callButton;
  ImageView callIcon;
  ImageView actionIcon;
  
  ResultViewHolder2() {}
}
