package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

class ItemRankComparator implements Comparator {

 final DrawerFolderAnimation owner;

 ItemRankComparator(DrawerFolderAnimation folderanimation) {
  owner = folderanimation;
 }

 public int compareRank(ShortcutInfo2 shortcutinfo2, ShortcutInfo2 shortcutinfo21) {
  return shortcutinfo2.getRank() - shortcutinfo21.getRank();
 }

 @Override
 public int compare(Object obj, Object obj1) {
  return compareRank((ShortcutInfo2) obj, (ShortcutInfo2) obj1);
 }
}
