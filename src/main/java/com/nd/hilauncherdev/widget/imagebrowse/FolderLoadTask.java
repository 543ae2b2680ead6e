/*
 * Runnable that runs the owning dialog's loadFolders, so the dialog can hand its folder scan to
 * ThreadUtils.execute.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

class FolderLoadTask implements Runnable {

    final ImageFolderDialog owner;

    FolderLoadTask(ImageFolderDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        owner.loadFolders();
    }
}
