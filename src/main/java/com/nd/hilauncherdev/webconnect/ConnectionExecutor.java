/*
 * Runs a task synchronously on the caller's thread and reports the outcome in a new
 * DownloadResult.
 */
package com.nd.hilauncherdev.webconnect;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

/**
 * 在当前线程执行联网任务：无网络时不执行，任务抛出异常时记为失败
 */
public class ConnectionExecutor {

    private static final ConnectionExecutor instance = new ConnectionExecutor();

    public static ConnectionExecutor getInstance() {
        return instance;
    }

    public DownloadResult execute(Runnable task) {
        DownloadResult result = new DownloadResult();
        Context context = PandaPaths.getContext();
        // Without a context the network check is skipped and the task runs anyway.
        if (context != null && !TelephoneUtil.isNetworkAvailable(context)) {
            result.state = ResultCode.NETWORK_UNAVAILABLE;
            return result;
        }
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
            result.state = ResultCode.FAILED;
        }
        return result;
    }
}
