/*
 * Holds one tab's label, icon, size and layout positions for its MyPhoneViewPagerTab.
 */
package com.nd.hilauncherdev.framework.view;

import android.graphics.drawable.Drawable;

class MyPhoneTabItem {
  Drawable icon;
  String label;
  float x, centerX, baselineY, textWidth, extraWidth, extraHeight;
  final MyPhoneViewPagerTab tab;

  MyPhoneTabItem(MyPhoneViewPagerTab tab) {
    this.tab = tab;
  }
}
