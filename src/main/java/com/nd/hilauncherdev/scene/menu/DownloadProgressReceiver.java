/*
 * Turns download broadcasts into menu updates: it reads a scene id, a state code and a progress
 * value from the intent, logs them, and either asks the menu to redraw one scene's view through
 * NOTIFY_STATE_CHANGED or, once an install has finished, to reload the whole list. Per-scene
 * redraws are posted as messages, so they run later on the menu's handler rather than inside this
 * receiver.
 */
package com.nd.hilauncherdev.scene.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.scene.shop.SceneLogger;

class DownloadProgressReceiver extends BroadcastReceiver {

    final SceneMenu manager;

    DownloadProgressReceiver(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String sceneId = intent.getStringExtra("sceneId");
        // A missing state extra defaults to -1, which matches no case, so such a broadcast does
        // nothing.
        int progressState = intent.getIntExtra("state", -1);
        int progress = intent.getIntExtra("progress", 0);
        switch (progressState) {
            // States 1 and 3 share one path: log the progress and redraw that scene's card.
            case 1:
            case 3:
                SceneLogger.log("TopSceneManagerMenu", "download scnen id : " + sceneId + " download : progress-->" + progress);
                manager.postMessage(SceneMenu.NOTIFY_STATE_CHANGED, sceneId);
                break;
            case 4:
                SceneLogger.log("TopSceneManagerMenu", "download scnen id : " + sceneId + " download : failure");
                manager.postMessage(SceneMenu.NOTIFY_STATE_CHANGED, sceneId);
                break;
            case 2:
                boolean installed = intent.getBooleanExtra("installed", false);
                SceneLogger.log("TopSceneManagerMenu", "scene download completed, scene install-->" + installed);
                if (installed) {
                    SceneLogger.log("TopSceneManagerMenu", "scene download completed, scene installed :: sceneId-->"
                            + intent.getStringExtra("sceneId") + ", themeId-->" + intent.getStringExtra("themeId")
                            + ", filePath-->" + intent.getStringExtra("filePath") + ", installedPath-->" + intent.getStringExtra("installPath"));
                    // 已成功安装，刷新列表
                    manager.requestRefresh();
                } else {
                    // Download finished but not installed: the menu is told directly here instead
                    // of through a posted message.
                    manager.onSceneStateChanged(sceneId);
                }
                break;
            case 5:
                SceneLogger.log("TopSceneManagerMenu", "download scnen id : " + sceneId + " download : pause");
                manager.postMessage(SceneMenu.NOTIFY_STATE_CHANGED, sceneId);
                break;
        }
    }

}
