/*
 * Consumer loop for LittlePayService. It takes one PayTask at a time, looks up its download URL
 * and posts a found URL with its product as message 100. An empty result or an exception requeues
 * the task while attempts remain.
 */
package com.nd.hilauncherdev.shop.util.payment.space;

import android.util.Log;

/**
 * 后台线程服务
 */
class PayQueueWorker extends Thread {

    final LittlePayService service;

    PayQueueWorker(LittlePayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (service.running) {
            // Checked before each take, so signal 101 is sent only when the queue was empty at
            // that moment.
            if (service.stopRequested && service.taskQueue.size() == 0) {
                service.handler.obtainMessage(101).sendToTarget();
                break;
            }
            try {
                PayTask task = (PayTask) service.taskQueue.take();
                // retryCount allows two attempts. A task first taken at 0 is counted as 1 and
                // requeued on failure; on its second try it is counted as 2 and dropped if that
                // fails too.
                if (task != null && task.retryCount < 2) {
                    try {
                        task.retryCount++;
                        String downloadUrl = service.fetchDownloadUrl(task.action);
                        if (null != downloadUrl && !downloadUrl.equals("")) {
                            Object[] payload = new Object[2];
                            payload[0] = downloadUrl;
                            payload[1] = task.product;
                            service.handler.obtainMessage(100, payload).sendToTarget();
                        } else if (task.retryCount < 2) service.taskQueue.put(task);
                    } catch (Exception e) {
                        Log.e("LittlePayService", e.getMessage());
                        if (task.retryCount < 2) service.taskQueue.put(task);
                    }
                }
            } catch (InterruptedException e) {
                Log.e("LittlePayService", e.getMessage());
            }
        }
    }

}
