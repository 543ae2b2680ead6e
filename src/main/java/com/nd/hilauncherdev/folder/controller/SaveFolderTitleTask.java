/*
 * Background task that writes a folder's new title to the app table under the folder's item id; it
 * is run through ThreadUtils after the title is already shown on screen.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.launcher.FolderInfo;

class SaveFolderTitleTask implements Runnable {

 final DrawerFolderAnimation owner;
 private final String folderName;
 private final FolderInfo folderInfo;

 SaveFolderTitleTask(DrawerFolderAnimation animation, String name, FolderInfo info) {
  owner = animation;
  folderName = name;
  folderInfo = info;
 }

 @Override
 public void run() {
  // The item id is narrowed to int for the table update.
  AppTableHelper.updateTitle(ThemeStorage.getContext(), folderName, (int) folderInfo.itemId);
 }
}
