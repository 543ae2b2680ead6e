/*
 * Builds the image list for the view's current mode in the background, then posts what 1 to the
 * handler. In mode 0 it saves the picked folders in memory and scans them, or calls loadImagePaths
 * when there are none. Mode 1 always calls loadImagePaths. Mode -1 returns without posting.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

class ImageListLoader implements Runnable {

    final ImageBrowseView view;

    ImageListLoader(ImageBrowseView imageBrowseView) {
        view = imageBrowseView;
    }

    public void run() {
        // -1 表示尚未设置浏览方式
        if (view.mode == -1)
            return;

        switch (view.mode) {
            case 0:
                if (view.imagePaths == null) {
                    view.loadImagePaths();
                } else {
                    view.saveImagePaths();
                    view.selectedPaths = ImageFolderScanner.listImageFiles(view.context, view.imagePaths);
                }
                break;
            case 1:
                view.loadImagePaths();
                break;
        }

        view.handler.sendEmptyMessage(1);
    }

}
