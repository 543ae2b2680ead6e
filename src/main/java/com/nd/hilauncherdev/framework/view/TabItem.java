/*
 * Holds one tab's label, icon, measured width and drawing positions for ViewPagerTab.
 */
package com.nd.hilauncherdev.framework.view;

import android.graphics.drawable.Drawable;

class TabItem {
  Drawable icon;
  String label;
  float x, centerX, baselineY, textWidth;
  final ViewPagerTab tab;

  TabItem(ViewPagerTab tab) {
    this.tab = tab;
  }
}
