package com.nd.hilauncherdev.privatezone.view.encrypt;

/**
 * Waits one second, then resets the grid from this worker thread; an interrupt or exception skips
 * the reset silently.
 */
class GridResetTask implements Runnable {

    final AppEncryptGraphicGridView gridView;

    GridResetTask(AppEncryptGraphicGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            this.gridView.reset();
        }catch (Exception ex){

        }
    }

}
