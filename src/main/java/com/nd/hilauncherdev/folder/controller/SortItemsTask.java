/*
 * Background task that writes the order of a sorted list of folder items to the app table and then
 * empties that list.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;

import java.util.List;

class SortItemsTask implements Runnable {

 final DrawerFolderAnimation owner;
 private final List items;

 SortItemsTask(DrawerFolderAnimation animation, List list) {
  owner = animation;
  items = list;
 }

 @Override
 public void run() {
  AppTableHelper.updatePositions(ThemeStorage.getContext(), items);
  // Clearing is harmless because the list is a private copy made by DrawerFolderAnimation, not the
  // folder's own contents.
  items.clear();
 }
}
