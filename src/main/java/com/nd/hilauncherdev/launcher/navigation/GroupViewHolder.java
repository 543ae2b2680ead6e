/*
 * Caches the views of SearchGroupAdapter rows in each view's tag so rebinding skips findViewById;
 * header rows fill only title and actionIcon.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder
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
}
