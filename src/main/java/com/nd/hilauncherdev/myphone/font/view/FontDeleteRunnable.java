/*
 * Deletes the installed copy of the detail view's font. It scans FontStateHolder's items for the
 * first one with the same resource name, deletes its font directory, and removes it from both the
 * holder's file and the item list. It then sends message 2 to the view's UI handler; if nothing
 * matches, no message is sent.
 */
package com.nd.hilauncherdev.myphone.font.view;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

class FontDeleteRunnable implements Runnable {
    final FontNetInfoView infoView;

    FontDeleteRunnable(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void run() {
        for (FontDetail fontDetail : FontStateHolder.getInstance().getItems()) {
            if (infoView.font.getResName().equals(fontDetail.getResName())) {
                FileUtil.deleteDirectory(fontDetail.getFontDir());
                // The entry removed from the file is the resource name followed by a comma.
                FontStateHolder.getInstance().removeFromFile(fontDetail.getResName() + ",");
                FontStateHolder.getInstance().removeItem(fontDetail);

                infoView.uiHandler.sendEmptyMessage(2);
                // Returning at once means iteration does not continue after removeItem has changed
                // the items.
                return;
            }
        }
    }
}
