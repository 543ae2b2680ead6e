/*
 * One refresh step on the loader thread: it runs FetchTask through ConnectionExecutor, and if the
 * result is not a success it posts an empty list itself, so LoaderHandler still reschedules.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.os.Message;

import java.util.ArrayList;

import com.nd.hilauncherdev.webconnect.ConnectionExecutor;
import com.nd.hilauncherdev.webconnect.DownloadResult;
import com.nd.hilauncherdev.webconnect.ResultCode;

class LoadTask implements Runnable {

    final HotWordLoader loader;

    LoadTask(HotWordLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Clears any delayed copy of this task already queued, so an early load() does not leave
        // two refresh cycles running.
        loader.workerHandler.removeCallbacks(loader.refreshTask);
        DownloadResult mcode = ConnectionExecutor.getInstance().execute(new FetchTask(this));
        if (ResultCode.SUCCEED != mcode.state) {
            ArrayList list = new ArrayList();
            Message message = new Message();
            message.what = 0;
            message.obj = list;
            loader.resultHandler.sendMessage(message);
        }
    }
}
