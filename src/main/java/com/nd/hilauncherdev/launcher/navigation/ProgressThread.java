/*
 * Background loop that runs while the tab's loaded flag stays set. Every 10 ms it moves
 * pageOffsetX one step toward pageOffsetY and posts a message to the tab's handler.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.Message;

class ProgressThread extends Thread {
    final SearchWebTab tab;

    ProgressThread(SearchWebTab webTab) {
        this.tab = webTab;
    }

    @Override
    public void run() {
        while (true) {
            if (!this.tab.loaded)
                break;

            try {Thread.sleep(10L);} catch (InterruptedException e) {e.printStackTrace();}

            // Advances one step per tick so the bar creeps toward its target; e.g. going from 0 to
            // 70 takes about 70 ticks, roughly 0.7 s.
            if (this.tab.pageOffsetX < this.tab.pageOffsetY)
                this.tab.pageOffsetX++;

            Message message = new Message();
            message.what = 273;
            this.tab.handler.sendMessage(message);
        }
    }
}
