/*
 * Confirm-button handler bound to one scene: a click starts that scene's download through the
 * shared download manager, then posts message 4 to the menu.
 */
package com.nd.hilauncherdev.scene.menu;

import android.content.DialogInterface;

import com.nd.hilauncherdev.scene.shop.SceneDownloadManager;
import com.nd.hilauncherdev.scene.shop.SceneItem;

class PurchaseConfirmListener implements DialogInterface.OnClickListener {

    final SceneMenu manager;

    private final SceneItem sceneInfo;

    PurchaseConfirmListener(SceneMenu manager, SceneItem scene) {
        this.manager = manager;
        sceneInfo = scene;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SceneDownloadManager.getInstance().startDownload(sceneInfo);
        manager.postEmptyMessage(4);
    }

}
