/*
 * Comparator that orders ShortcutInfo2 items by ascending rank, used by DrawerFolderAnimation to
 * sort folder contents before their positions are saved.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

class ItemRankComparator implements Comparator {

 /**
  * The owning animation is kept but never used in the comparison.
  */
 final DrawerFolderAnimation owner;

 ItemRankComparator(DrawerFolderAnimation animation) {
  owner = animation;
 }

 public int compareRank(ShortcutInfo2 first, ShortcutInfo2 second) {
  return first.getRank() - second.getRank();
 }

 @Override
 public int compare(Object o1, Object o2) {
  return compareRank((ShortcutInfo2) o1, (ShortcutInfo2) o2);
 }
}
