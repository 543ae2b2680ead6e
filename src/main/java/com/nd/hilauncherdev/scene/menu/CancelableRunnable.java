/*
 * When run, lets the user cancel the menu's progress dialog; a null dialog is skipped rather than
 * touched.
 */
package com.nd.hilauncherdev.scene.menu;

class CancelableRunnable implements Runnable {

    final SceneMenu manager;

    CancelableRunnable(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.progressDialog != null) {
            manager.progressDialog.setCancelable(true);
        }
    }

}
