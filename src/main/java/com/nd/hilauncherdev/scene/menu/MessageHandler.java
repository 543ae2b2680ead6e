/*
 * Runs the menu's work for each message code posted by the receivers and tasks in this package:
 * building or measuring the grid, reloading scenes, showing or dismissing the progress dialog,
 * showing a toast, and redrawing one or all scene views. Every case reads or changes fields of the
 * shared SceneMenu, so menu state is changed here after a broadcast or background task has posted
 * its code. Codes with no case fall through with no effect.
 */
package com.nd.hilauncherdev.scene.menu;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;

class MessageHandler extends Handler {

    final SceneMenu manager;

    MessageHandler(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Fetched for every message, but each case that shows progress replaces it first, so this
        // default text is never shown as is.
        String progressMessage = manager.launcher.getResources().getString(R.string.loading_please_wait);

        switch (msg.what) {
            case 1: {
                manager.setupGrid();
                break;
            }

            case 2: {
                progressMessage = manager.launcher.getResources().getString(R.string.downloading_please_wait);
                manager.showProgressMessage(progressMessage);
                break;
            }

            case SceneMenu.REQUEST_REFRESH: {
                manager.adapter.reloadScenes();
                manager.adapter.notifyDataSetChanged();
                manager.measureGrid();
                break;
            }

            case SceneMenu.BIND_LOCAL_SCENE_VIEWS: {
                manager.refreshGrid();
                break;
            }

            case SceneMenu.BIND_SCENE_VIEW: {
                manager.measureGrid();
                break;
            }

            case SceneMenu.SHOW_UNDER_DOWNLOADING: {
                progressMessage = manager.launcher.getResources().getString(R.string.applying_please_wait);
                manager.showProgressMessage(progressMessage);
                break;
            }

            case 7: {
                progressMessage = manager.launcher.getResources().getString(R.string.downloading_please_wait);
                manager.showProgressMessage(progressMessage);
                break;
            }

            // Requires progressDialog to have been created before this code is posted; there is no
            // null check here.
            case SceneMenu.HIND_DOWNLOAD_DIALOG: {
                manager.progressDialog.dismiss();
                break;
            }

            case SceneMenu.SHOW_SD_CARD_EXCEPTION: {
                manager.showToast(R.string.resource_not_ready);
                break;
            }

            case SceneMenu.NOTIFY_DATA_CHANGED: {
                if (manager.adapter != null) {
                    manager.adapter.refreshLocalViews(manager.gridView);
                }
                break;
            }

            case SceneMenu.NOTIFY_STATE_CHANGED: {
                String sceneId = null;
                // Only a String scene id in obj refreshes a card; a null adapter, a null obj or
                // any other type is skipped.
                if (manager.adapter != null && msg.obj != null && msg.obj instanceof String) {
                    sceneId = (String) msg.obj;
                    manager.adapter.refreshSceneView(manager.gridView, sceneId);
                }
                break;
            }
        }
    }
}
